/*
 * Shows a pull-to-refresh list of designers with an upload button. The list reloads whenever an
 * EventBus message titled "works_type" arrives. initView registers with EventBus, fills the
 * adapter with twenty placeholder rows, requests page 1, and wires refresh, load-more, row taps
 * and the upload button; onDestroyView unregisters. getDataList posts a JSON param holding the
 * user id, "10", the category and the page number. Its callback uses the size of the returned list
 * to close the refresh or load-more spinner, to enable or stop further paging and to advance
 * mCurrentPage.
 */
package com.torvania.miyou.greatplanner.planner;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.greatplanner.publish.UploadDesignerActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlannerDesignerFragment extends BaseFragment {
    private RecyclerView mContentRv;
    /**
     * Sent as worksType. It stays null until the first works_type message arrives, so the request
     * made from initView carries no category.
     */
    private String mCategoryType;
    // 当前页码
    private int mCurrentPage = 1;
    /**
     * Created in initView with null data. The empty view set there appears whenever the adapter
     * holds no rows.
     */
    private PlaceholderListAdapter designerAdapter;
    private SmartRefreshLayout mRefresh;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView. EventBus throws if the same subscriber
        // registers twice, so a recreated view depends on this unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mRefresh = view.findViewById(R.id.srl_view);
        mContentRv = view.findViewById(R.id.rv_planner_content);

        LinearLayoutManager verticalManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(verticalManager);
        designerAdapter = new PlaceholderListAdapter(R.layout.item_planner_designer, null);
        mContentRv.setAdapter(designerAdapter);
        designerAdapter.setEmptyView(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_empty, mContentRv, false));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new Object());
        }
        // The twenty placeholders replace the empty state as soon as the view is built, before any
        // response arrives.
        designerAdapter.setNewData(list);

        // The first page is requested at once with refresh set to true, and mRefresh is passed as
        // the layout whose spinner the response will close.
        getDataList(mRefresh, true, 1);

        designerAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                startActivity(new Intent(getActivity(), DesignerDetailsActivity.class));
            }
        });

        mRefresh.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down always asks for page 1, and the layout handed to the listener is
                // the one whose spinner gets closed.
                getDataList(refreshlayout, true, 1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one that loaded. After one successful load-more
                // mCurrentPage is 2, so page 3 is requested.
                getDataList(refreshlayout, false, mCurrentPage + 1);
            }
        });

        view.findViewById(R.id.btn_upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), UploadDesignerActivity.class));
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_planner_designer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage eventMessage) {
        // Only messages titled "works_type" matter. Their artist field becomes the category, and
        // the list restarts from page 1.
        if (TextUtils.equals(eventMessage.title, "works_type")) {
            mCategoryType = eventMessage.artist;
            getDataList(mRefresh, true, 1);
        }
    }

    /**
     * Sends one page request. refresh decides whether the response is handled as a pull-down
     * reload or as the next page, and refreshlayout is the widget whose spinner is closed in every
     * outcome.
     */
    private void getDataList(RefreshLayout refreshlayout, boolean refresh, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        // The "10" sent here matches the threshold the callback uses: a response of fewer than 10
        // items ends paging.
        map.put("current", "10");
        map.put("worksType", mCategoryType);
        map.put("page", String.valueOf(page));
        OkHttpUtils.post().url("http://api.example:9090/chat_app/planner/designerInfoList")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        // The parsed body arrives as Object and is cast without a check to the
                        // designer-list wrapper.
                        handleResponse((BaseNewResponse<List<StoreInformationBean>>) response, id);
                    }

                    // The second argument is the request id passed through from onResponse; the
                    // body does not use it.
                    public void handleResponse(BaseNewResponse<List<StoreInformationBean>> result, int currentPage) {
                        // When the activity is gone or finishing, all handling is skipped, so no
                        // spinner or toast is touched after the screen closes.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (result != null && result.code == 200) {
                            List<StoreInformationBean> list = result.data;
                            if (list != null) {
                                int size = list.size();
                                // A refresh that returns 10 items resets mCurrentPage to 1, closes
                                // the refresh and enables load-more. One that returns 4 items
                                // closes the refresh and then marks that there is no more data.
                                if (refresh) {
                                    mCurrentPage = 1;
                                    refreshlayout.finishRefresh();
                                    if (size >= 10) {
                                        refreshlayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // A successful load-more advances mCurrentPage even when the
                                    // page is short. With fewer than 10 items the spinner is
                                    // closed through finishLoadMoreWithNoMoreData instead of
                                    // finishLoadMore.
                                    mCurrentPage++;
                                    if (size >= 10) {
                                        refreshlayout.finishLoadMore();
                                    }
                                }
                                if (size < 10) {
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A null data list is handled like a non-200 code: a system_error
                                // toast appears and the spinner that matches the request is
                                // closed.
                                ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                                if (refresh) {
                                    refreshlayout.finishRefresh();
                                } else {
                                    refreshlayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                            if (refresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // After the base class handling, only the matching spinner is closed.
                        // mCurrentPage is unchanged, so the next load-more asks for the same page
                        // again.
                        super.onError(call, e, id);
                        if (refresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }
                });
    }
}
