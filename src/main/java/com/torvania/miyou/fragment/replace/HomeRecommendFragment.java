/*
 * Shows a paged list of user entries from one HTTP endpoint, filtered by a sex value. That value
 * starts as the opposite of the signed-in user's t_sex and changes on a channel-switch event. The
 * refresh listener, the load-more listener and the event handler all go through getDataList.
 * getDataList stamps each request with mCategoryVersion so that responses sent before a switch are
 * ignored. Loaded rows accumulate in mFocusBeans, and the whole list is handed to the adapter
 * after each page.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.GirlListAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GirlListBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页推荐
 */
public class HomeRecommendFragment extends BaseFragment {

    private SmartRefreshLayout mRefresh;
    private RecyclerView mContentRv;
    private GirlListAdapter adapter;
    private int mCurrentPage = 1;
    /**
     * Backing list for the adapter; it is cleared on refresh and appended to on load-more.
     */
    private List<GirlListBean> mFocusBeans = new ArrayList<>();
    /**
     * Sent as "sex". It starts as 1 when the user's t_sex is 0 and as 0 otherwise, and channel
     * events set it afterwards.
     */
    private int mCategoryType;
    /**
     * Counter increased on each channel switch; a response whose captured value no longer matches
     * is discarded.
     */
    private int mCategoryVersion;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_recommend_replace;
    }

    /**
     * Unregisters from EventBus here because initView registers on each view creation, so each
     * registration has a matching unregister.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View rootView, @Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mRefresh = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        mContentRv = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(linearLayoutManager);
        adapter = new GirlListAdapter(mContext);
        mContentRv.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCategoryType = AppManager.getInstance().getUserInfo().t_sex == 0 ? 1 : 0;
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        getDataList(mRefresh, true, 1);
    }

    /**
     * 首页频道切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshDataList(EventMessage eventMessage) {
        // Only events titled "home_category_refresh" act. selected true maps to 1 and false to 0,
        // then page 1 is reloaded for the new channel.
        if (TextUtils.equals(eventMessage.title, "home_category_refresh")) {
            mCategoryType = eventMessage.selected ? 1 : 0;
            mCategoryVersion++;
            getDataList(mRefresh, true, 1);
        }
    }

    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        // Requires the fragment to be created with arguments that carry a "platform" string.
        params.put("platform", getArguments().getString("platform"));
        params.put("page", String.valueOf(page));
        params.put("sex", mCategoryType);

        LogUtil.log("GET_HOME_RECOMMEND_PAGE_LIST", params.toString());
        String param = JsonUtils.toJson(params);
        // Captures the version at send time. For example, if a switch raises mCategoryVersion from
        // 2 to 3 while this request is out, its response sees 2 != 3 and is dropped.
        final int version = mCategoryVersion;
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/getNewHomePageList.html").addParams("param", param).build().execute(new ResponseCallback<BaseResponse<PageBean<GirlListBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<GirlListBean>> response, int id) {
                if (version != mCategoryVersion) {
                    // A stale load-more still closes its footer. A stale refresh leaves the
                    // spinner to the newer refresh request, which uses the same layout.
                    if (!isRefresh) {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                // A missing response or an m_istatus other than 1 shows a system error toast and
                // closes the running action.
                if (response == null || response.m_istatus != 1) {
                    ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                PageBean<GirlListBean> mPageBean = response.m_object;
                if (mPageBean == null || mPageBean.data == null) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    return;
                }
                if (mPageBean != null) {
                    List<GirlListBean> pageData = mPageBean.data;
                    if (pageData != null) {
                        int listSize = pageData.size();
                        if (isRefresh) {
                            mCurrentPage = 1;
                            mFocusBeans.clear();
                            mFocusBeans.addAll(pageData);
                            adapter.setData(mFocusBeans);
                            refreshLayout.finishRefresh();
                            // Load-more is switched on after a refresh only when the first page
                            // holds 10 or more entries.
                            if (listSize >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            mCurrentPage++;
                            mFocusBeans.addAll(pageData);
                            adapter.setData(mFocusBeans);
                            if (listSize >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Any page with fewer than 10 entries ends paging with no more data.
                        if (listSize < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
