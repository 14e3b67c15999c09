/*
 * Shows a paged two-column feed of store visit posts with pull-to-refresh and load-more, plus a
 * publish button gated by a server permission check. getStoreComment handles three cases: the
 * initial load and each refresh ask for page 1 and replace the list, while each load-more asks for
 * pageNo + 1 and appends. pageNo only advances after a load-more response that carries a list. The
 * publish button asks the server whether the current user may post: success opens the publish
 * screen, code 819 opens a dialog offering to apply, and applying posts a request and shows the
 * server's message. Tapping a post opens its comment screen, and tapping its avatar or name opens
 * the author's profile.
 */
package com.torvania.miyou.fragment;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.StoreDynamicAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.PushStoreCommentActivity;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreDynamicFragment extends BaseFragment {
    private RecyclerView mRvStoreDynamic;
    /**
     * Number of the last page loaded. A refresh resets it to 1, and a load-more response with a
     * list increments it, so a failed load-more asks for the same page again.
     */
    private int pageNo = 1;

    private SmartRefreshLayout mSrl;
    private StoreDynamicAdapter homerecommendedAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_store_dynamic;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mSrl = view.findViewById(R.id.srl_view);
        //动态列表
        mRvStoreDynamic = view.findViewById(R.id.rv_store_dynamic);

        // The adapter starts with no data, so the empty view shows until the first response fills
        // it.
        homerecommendedAdapter = new StoreDynamicAdapter(R.layout.item_store_dynamic, null);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvStoreDynamic.setLayoutManager(layoutManager);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvStoreDynamic, false);
        homerecommendedAdapter.setEmptyView(emptyView);
        mRvStoreDynamic.setAdapter(homerecommendedAdapter);

        homerecommendedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCommentBean bean = (StoreCommentBean) adapter.getItem(position);
                // Opens the comment screen with the post id, the author id as a string, and true.
                StoreCommentActivity.startActivity(mContext, bean.id, String.valueOf(bean.userId), true);

            }
        });

        homerecommendedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                StoreCommentBean bean = (StoreCommentBean) baseQuickAdapter.getItem(i);
                // Child clicks act only when ClickUtils.canClick() allows. Only the avatar and
                // name views are handled, and both open the author's profile.
                if (ClickUtils.canClick()) {
                    switch (view.getId()) {
                        case R.id.iv_header:
                        case R.id.tv_name:
                            ActorUserInfosActivity.start(getActivity(), bean.userId);
                            break;
                    }
                }
            }
        });


        // The first load goes through the refresh path, so it replaces the adapter data and
        // finishes the refresh indicator.
        getStoreComment(mSrl, true, 1);

        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStoreComment(refreshLayout, true, 1);
            }
        });

        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after pageNo instead of incrementing first, so pageNo stays
                // correct if this request fails.
                getStoreComment(refreshLayout, false, pageNo + 1);
            }
        });

        //探店动态发布
        view.findViewById(R.id.iv_store_dynamic_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                judgeStoreDynamicPush();
            }
        });
    }

    /**
     * 查看发布权限
     */
    private void judgeStoreDynamicPush() {
        Map<String, Object> map = new HashMap<>();
        // The permission check sends only the current user's id string as adminId.
        map.put("adminId", mContext.getUserIdString());

        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/getUserExploreById")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            // 200 opens the publish screen with "home_push" among its arguments,
                            // 819 shows the apply dialog, and 820 or any other code shows the
                            // server's message.
                            if (response.code == 200) {
                                PushStoreCommentActivity.startActivity(mContext, null, null, "home_push", "");
                            } else if (response.code == 819) {//没权限
                                showTip();
                            } else if (response.code == 820) {
                                ToastUtil.showToast(response.msg);
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(mContext.getString(R.string.system_error));
                    }
                });
    }

    private void showTip() {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_chat_tip_layout, null);

        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText("暂无发布探店权限，是否去申请?");
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyStoreDynamicPush();
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            // The dialog is 200px narrower than the display and centered, e.g. 880px wide on a
            // 1080px-wide screen.
            window.getAttributes().width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing is skipped when the activity is gone or finishing; the dialog is still built in
        // that case but never shown.
        if (!(getActivity() == null || getActivity().isFinishing())) {
            dialog.show();
        }
    }

    /**
     * 申请发布权限
     */
    private void ApplyStoreDynamicPush() {
        // Applying sends the same adminId payload to another endpoint. Whatever code comes back,
        // the user only sees the server's message.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", mContext.getUserIdString());

        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/putUserPlatform")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(mContext.getString(R.string.system_error));
                    }
                });
    }

    /**
     * 获取探店评论列表
     */
    private void getStoreComment(RefreshLayout refreshlayout, boolean isRefresh, int pageNum) {
        Map<String, Object> objectMap = new HashMap<>();
        // "current" is sent as 10, the same count the response handling below compares against to
        // decide whether more pages exist.
        objectMap.put("page", pageNum);
        objectMap.put("current", 10);
        // On load-more with items already shown, exploreId carries the id of the first item in the
        // list; on refresh, or with an empty list, it is "0".
        objectMap.put("exploreId", !isRefresh && homerecommendedAdapter.getData().size() > 0 ? homerecommendedAdapter.getData().get(0).id : "0");
        objectMap.put("userId", mContext.getUserIdString());
        objectMap.put("barId", 0);

        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/message/getExploreList")
                .addParams("param", JsonUtils.toJson(objectMap))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentBean>> response, int id) {
                        if (mContext.isFinishing()) {
                            return;
                        }

                        if (response != null && response.code == 200) {
                            List<StoreCommentBean> list = response.data;
                            if (list != null) {
                                int size = list.size();
                                // A refresh replaces the data and resets pageNo; a full page of 10
                                // or more items turns load-more back on.
                                if (isRefresh) {
                                    pageNo = 1;
                                    homerecommendedAdapter.setNewData(list);
                                    refreshlayout.finishRefresh();
                                    if (size >= 10) {
                                        refreshlayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // A load-more appends the items. Only a full page calls
                                    // finishLoadMore, because a short page is closed by the
                                    // no-more-data call below.
                                    pageNo++;
                                    homerecommendedAdapter.addData((Collection) list);
                                    if (size >= 10) {
                                        refreshlayout.finishLoadMore();
                                    }
                                }

                                // Fewer than 10 items, e.g. 7, marks the end of the feed so
                                // load-more stops. This also applies after a refresh, so a short
                                // first page disables paging until a later refresh returns 10 or
                                // more.
                                if (size < 10) {
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // Network failures likewise only stop whichever indicator this request
                        // started; data and pageNo are left unchanged.
                        if (isRefresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }
                });
    }
}
