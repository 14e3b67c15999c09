/*
 * Shows a two-column staggered feed of recommended store posts, loaded in pages of 10, where each
 * card opens the post, its author, or toggles a like. initView first starts the page-1 request,
 * then builds the list and hooks up pull-to-refresh and load-more. All of these go through
 * getStoreComment, which replaces or extends storeCommentBeans, the list shared with the adapter.
 * Load-more requests send the id of the first post currently held, and a refresh sends "0".
 * EventBus messages update like counts of matching posts or reload the feed.
 */
package com.torvania.miyou.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.StoreCityRecommendAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.ClickUtils;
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

/**
 * <p>
 * 推荐页面
 */
@SuppressLint("ValidFragment")
public class HomerecommendedFragment extends BaseFragment {
    private RecyclerView rv_goodinfo;
    private SmartRefreshLayout srlView;
    private StoreCityRecommendAdapter homerecommendedAdapter;

    /**
     * Last page that loaded successfully; reset to 1 by a refresh and advanced only after a
     * successful append, so a failed load-more retries the same page.
     */
    private int mCurrentPage = 1;// 当前页
    /**
     * 店铺动态
     */
    private List<StoreCommentBean> storeCommentBeans = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must stay paired with the register call in initView, which runs again whenever the view
        // is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_homerecommended;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);

        srlView = view.findViewById(R.id.srl_view);
        rv_goodinfo = view.findViewById(R.id.rv_goodinfo);

        // The request starts before the adapter exists; its response handler uses
        // homerecommendedAdapter, so this order relies on the callback being delivered after
        // initView has finished.
        initdata();
        initTypeRecyclerView();

        srlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Passing the layout lets the response handler end the refresh spinner.
                getStoreComment(refreshlayout, true, 1);
            }
        });


    }


    private void initdata() {
        getStoreComment(null, true, 1);
    }

    private Handler gifhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private void initTypeRecyclerView() {

        homerecommendedAdapter = new StoreCityRecommendAdapter(storeCommentBeans);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_goodinfo.setLayoutManager(staggeredGridLayoutManager);
        /*界面模版，用于暂无数据时候填充*/
        homerecommendedAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, rv_goodinfo, false));
        rv_goodinfo.setAdapter(homerecommendedAdapter);
        homerecommendedAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCommentBean item = (StoreCommentBean) adapter.getItem(position);
                ThumbsUpCountView clickgif = (ThumbsUpCountView) adapter.getViewByPosition(rv_goodinfo, position, R.id.th_clickgif);

                // Every action is gated by ClickUtils.canClick(); a rejected tap is ignored.
                if (ClickUtils.canClick()) {
                    switch (view.getId()) {
                        case R.id.cv_jumstoredetails:
                            //跳转详情
                            StoreCommentActivity.startActivity(mContext, item.id, String.valueOf(item.userId), true);
                            break;

                        case R.id.iv_userheadpic:
                        case R.id.tv_username:
                            //用户详情
                            ActorUserInfosActivity.start(getActivity(), item.userId);
                            break;
                        case R.id.th_clickgif:
                            // Sends the item's current likeExplore as likeType; the flag and count
                            // are flipped only after a 200 reply.
                            getStoreCommentLike(item.id, item, item.likeExplore, clickgif);
                            break;
                    }
                }
            }
        });
        srlView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last successful one; mCurrentPage is advanced only
                // in the response handler.
                getStoreComment(refreshLayout, false, mCurrentPage + 1);
            }
        });


    }


    /**
     * Delivered on the main thread so notifyItemChanged can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(EventMessage message) {
        if (TextUtils.equals("store_comment_like", message.title)) {

            for (int i = 0; i < storeCommentBeans.size(); i++) {
                StoreCommentBean storeComment = storeCommentBeans.get(i);
                if (TextUtils.equals(storeComment.id, message.artist)) {
                    // The flag follows the count's direction: goodNum 3 with duration 4 gives
                    // likeExplore 0 and goodNum 4; goodNum 4 with duration 3 gives 1 and 3.
                    storeComment.likeExplore = storeComment.goodNum < message.duration ? 0 : 1;
                    storeComment.goodNum = message.duration;
                    homerecommendedAdapter.notifyItemChanged(i);
                }
            }
        } else if (TextUtils.equals(message.title, "store_comment_list")) {
            // Reloads page 1 without a layout, so no spinner is affected.
            getStoreComment(null, true, 1);
        }

    }


    /*获取店铺动态*/
    private void getStoreComment(RefreshLayout refreshLayout, final boolean refresh, final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // 10 is sent under current and is also the threshold below which a page counts as the last
        // one.
        map.put("current", 10);
        // A refresh, or an empty list, sends "0"; otherwise the id of the first post held is sent,
        // so every load-more in one session carries the same id until the next refresh.
        map.put("exploreId", refresh || storeCommentBeans.size() <= 0 ? "0" : storeCommentBeans.get(0).id);
        map.put("userId", mContext.getUserIdString());
        map.put("barId", 0);
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/message/getExploreList").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCommentBean>> response, final int id) {
                // Skips UI work once the host is gone or finishing, since the reply can arrive
                // after the user leaves.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {

                    List<StoreCommentBean> storeComments = response.data;
                    if (storeComments != null) {
                        int dataSize = storeComments.size();
                        if (refresh) {
                            // Refresh resets paging and swaps the whole list, dropping earlier
                            // pages.
                            mCurrentPage = 1;
                            storeCommentBeans.clear();
                            storeCommentBeans.addAll(storeComments);
                            homerecommendedAdapter.setNewData(storeCommentBeans);

                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            mCurrentPage++;
                            storeCommentBeans.addAll(storeComments);
                            homerecommendedAdapter.setNewData(storeCommentBeans);
                            refreshLayout.finishLoadMore();
                        }
                        // For example, a page of 6 posts disables further load-more; a full page
                        // of 10 keeps it enabled.
                        if (dataSize < 10 && refreshLayout != null) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A 200 reply with null data only ends the spinner and leaves the list and
                        // mCurrentPage unchanged.
                        if (refresh) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                    return;
                }
                // A non-200 or null response ends the spinner without touching the list.
                if (refresh) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(okhttp3.Call errorType, Exception e, int id) {
                super.onError(errorType, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (refresh) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }


    /**
     * Posts a like toggle and, on a 200 reply, updates the bean relative to the count read before
     * the request: with goodNum 8, likeType 0 gives likeExplore 1 and goodNum 7, and likeType 1
     * gives 0 and 9. The adapter is not notified; the button's own toggleThumbUp shows the change,
     * and a failure shows a toast.
     */
    private void getStoreCommentLike(String exploreId, StoreCommentBean storeCommentBean,
                                     int likeType, ThumbsUpCountView tv_like) {
        final int likeNum = (int) storeCommentBean.getGoodNum();
        Map<String, Object> map = new HashMap<>();
        map.put("likeType", likeType);
        map.put("exploreId", exploreId);
        map.put("userId", mContext.getUserIdString());
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/message/likeExplore").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, final int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    switch (likeType) {
                        case 0:
                            storeCommentBean.setLikeExplore(1);
                            storeCommentBean.setGoodNum(likeNum - 1);
                            break;

                        case 1:
                            storeCommentBean.setLikeExplore(0);
                            storeCommentBean.setGoodNum(likeNum + 1);
                            break;
                    }
                    tv_like.toggleThumbUp();
                } else {
                    ToastUtil.showToast("操作失败");
                }
            }
        });
    }


}
