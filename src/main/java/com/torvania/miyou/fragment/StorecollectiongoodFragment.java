/*
 * Shows the current user's collected posts in a two-column grid, with pull-to-refresh and paged
 * load-more. Every load goes through getDataList. A refresh replaces the shared list and resets
 * pageno, and a load-more appends to it and advances pageno. The response size, compared with
 * pagesize, decides whether more pages may be loaded. The fragment registers with EventBus for the
 * life of its view so another screen can ask it to reload. Tapping the like view sends a like or
 * unlike request and, on success, updates the item's like flag and count in place.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.StoreCommentAdapter2;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.hch.thumbsuplib.ThumbsUpCountView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StorecollectiongoodFragment extends BaseFragment {

    private RecyclerView mContentRv;
    private StoreCommentAdapter2 storecollectiongoodAdapter;
    /**
     * Last page that loaded successfully. Load-more asks for pageno + 1, but pageno only advances
     * inside a successful response, so a failed load-more asks for the same page again next time.
     */
    private int pageno = 1;
    /**
     * Used both as the requested page size and as the end-of-data test: a page with fewer than
     * pagesize items is treated as the last page.
     */
    private int pagesize = 10;

    /**
     * The adapter is built on this same list instance and setNewData is given it again, so refresh
     * and load-more change it in place instead of replacing it.
     */
    private List<StoreCommentBean> storeCommentBeanList = new ArrayList<StoreCommentBean>();
    private SmartRefreshLayout refreshLayout;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView. EventBus rejects registering a subscriber that
        // is already registered, so each created view needs a matching unregister here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registration happens before the first load so a reload event sent while the first
        // request is in flight still reaches refreshMyAlbum.
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        mContentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new GridLayoutManager(mContext, 2));
        storecollectiongoodAdapter = new StoreCommentAdapter2(storeCommentBeanList);
        storecollectiongoodAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(storecollectiongoodAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, false, pageno + 1);
            }
        });
        // First load on view creation uses the refresh path, so the list starts empty and pageno
        // is reset to 1.
        getDataList(refreshLayout, true, 1);
        storecollectiongoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCommentBean storeCommentBean = (StoreCommentBean) adapter.getItem(position);
                // Looked up for every child click but only used by the like case, which animates
                // this view once the server confirms.
                ThumbsUpCountView thumbsUpCountView = (ThumbsUpCountView) adapter.getViewByPosition(mContentRv, position, R.id.th_clickgif);
                switch (view.getId()) {
                    case R.id.cv_jumstoredetails:
                        StoreCommentActivity.startActivity(mContext, storeCommentBean.id, String.valueOf(storeCommentBean.userId), true);
                        break;
                    case R.id.iv_userheadpic:
                    case R.id.tv_username:
                        ActorUserInfosActivity.start(getActivity(), storeCommentBean.userId);
                        break;
                    case R.id.th_clickgif:
                        // The bean's current likeExplore value is sent as the like type. The flag
                        // is only flipped after a successful reply, so it always holds the action
                        // the next tap will send.
                        getStoreCommentLike(storeCommentBean.id, storeCommentBean, storeCommentBean.likeExplore, thumbsUpCountView);
                        break;
                }
            }
        });
    }

    /**
     * Called on the main thread for every EventMessage. Only the "activity_collection_good" title
     * triggers a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        if (TextUtils.equals(event.title, "activity_collection_good")) {
            getDataList(refreshLayout, true, 1);
        }
    }

    private void getDataList(RefreshLayout refreshlayout, boolean isRefresh, int requestPageno) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The page size goes under the "current" key and the page number under "page". The map is
        // serialised to JSON and sent as the single "param" value.
        paramsMap.put("current", pagesize);
        paramsMap.put("adminId", mContext.getUserId());
        paramsMap.put("page", requestPageno);
        paramsMap.put("dynamicType", 1);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/myCollectionTrends").addParams("param", JsonUtils.toJson(paramsMap)).build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentBean>> response, int id) {
                        // Skips every UI update once the host reports it is finishing, because the
                        // views may already be gone.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<StoreCommentBean> storeCommentBeans = response.data;
                            if (storeCommentBeans != null) {
                                int size = storeCommentBeans.size();
                                // Refresh path: reset pageno, replace the list contents, and stop
                                // the refresh indicator.
                                if (isRefresh) {
                                    pageno = 1;
                                    storeCommentBeanList.clear();
                                    storeCommentBeanList.addAll(storeCommentBeans);
                                    storecollectiongoodAdapter.setNewData(storeCommentBeanList);
                                    refreshlayout.finishRefresh();
                                    // With pagesize 10, a first page of 10 items turns load-more
                                    // on, while a page of 7 falls through to the no-more-data call
                                    // below.
                                    if (size >= pagesize) {
                                        refreshlayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    pageno++;
                                    storeCommentBeanList.addAll(storeCommentBeans);
                                    storecollectiongoodAdapter.setNewData(storeCommentBeanList);
                                    // A full page only closes the load-more indicator. A short
                                    // page is closed by the no-more-data call instead, so footer
                                    // state depends on which of the two runs.
                                    if (size >= pagesize) {
                                        refreshlayout.finishLoadMore();
                                    }
                                }
                                // Applies to both paths. For example, 3 items on page 4 mark the
                                // list as complete and stop further load-more triggers.
                                if (size < pagesize) {
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            // On a failed or non-200 reply the list and pageno stay as they were;
                            // only the active indicator is stopped.
                            if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }

                        }
                    }
                });
    }

    /**
     * @param likeTypeNum      1、点赞   0、取消点赞
     */
    private void getStoreCommentLike(final String trendslD, final StoreCommentBean storeCommentBean, int likeTypeNum, ThumbsUpCountView thumbsUpCountView) {
        // Captured when the request is built, so the new count comes from the value at tap time. A
        // count of 5 becomes 6 after a like, or 4 after an unlike.
        final int currentGoodNum = (int) storeCommentBean.getGoodNum();//当前点赞数
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("likeType", likeTypeNum);
        paramsMap.put("exploreId", trendslD);
        paramsMap.put("userId", mContext.getUserId());
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/likeExplore").addParams("param", JsonUtils.toJson(paramsMap)).build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            // The switch is on the type that was sent. Type 0 sets the flag to 1
                            // and lowers the count, type 1 sets it to 0 and raises it, and any
                            // other value changes nothing.
                            switch (likeTypeNum) {
                                case 0:
                                    storeCommentBean.setLikeExplore(1);
                                    storeCommentBean.setGoodNum(currentGoodNum - 1);
                                    break;
                                case 1:
                                    storeCommentBean.setLikeExplore(0);
                                    storeCommentBean.setGoodNum(currentGoodNum + 1);
                                    break;
                                default:
                                    break;
                            }
                            // Runs after the bean has been updated so the view reads the new flag
                            // and count.
                            thumbsUpCountView.updateState();
                        } else {
                            // The bean is left untouched on failure, so the next tap sends the
                            // same like type again.
                            ToastUtil.showToast("操作失败");
                        }
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_storecollectiongood;
    }

}
