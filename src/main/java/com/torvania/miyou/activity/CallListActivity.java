/*
 * Shows the user's call history as a paged list with pull-to-refresh and load-more. onContentAdded
 * sets up the list and its listeners, then requests page 1. A refresh always re-requests page 1,
 * and a load-more requests mCurrentPage + 1. Each response either replaces or extends mFocusBeans,
 * which is handed to the adapter. A page with fewer than ten entries is taken as the last one.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.CallListAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CallListBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: 通话记录
 */

public class CallListActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private CallListAdapter mAdapter;

    /**
     * One-based index of the last page loaded successfully; it only advances on a good load-more
     * response, so a failed request retries the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Accumulated rows across all loaded pages; the same list instance is handed to the adapter
     * after every change.
     */
    private List<CallListBean> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_call_list_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.my_call_list);
        // initRecycler has to run before the first request, because the response callback uses
        // mAdapter.
        initRecycler();
        getCallList(mRefreshLayout, true, 1);
    }

    /**
     * isRefresh chooses between replacing and appending, and it decides which of the layout's
     * loading animations to end; pageIndex is one-based.
     */
    private void getCallList(final RefreshLayout refreshLayout, final boolean isRefresh, int pageIndex) {
        Map<String, String> map = new HashMap<>();
        // Both values are serialised to one JSON string and sent as the single form parameter
        // named param.
        map.put("userId", getUserIdString());
        map.put("page", String.valueOf(pageIndex));
        OkHttpUtils
                .post().url("http://api.chatapp.example:8080/chat_app/app/getCallLog.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<CallListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<CallListBean>> response, int id) {
                        // The response is dropped if the screen is already closing, so no views of
                        // a finishing activity are updated.
                        if (isFinishing()) return;
                        PageBean<CallListBean> object;
                        // Success needs status 1 and a non-null page object; otherwise a toast is
                        // shown and the matching animation is ended so the layout does not stay in
                        // a loading state.
                        if (response == null
                                || response.m_istatus != 1
                                || (object = response.m_object) == null) {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        List<CallListBean> data = object.data;
                        // A null row list ends the animation without changing the list or the page
                        // counter.
                        if (null == data) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        int count = data.size();
                        if (isRefresh) {
                            // After a refresh the list holds only the first page, so the counter
                            // resets to 1.
                            mCurrentPage = 1;
                            mFocusBeans.clear();
                            mFocusBeans.addAll(data);
                            mAdapter.setCallList(mFocusBeans);
                            // An empty first page turns pull-to-refresh off, and a non-empty one
                            // turns it back on.
                            if (mFocusBeans.size() > 0) {
                                mRefreshLayout.setEnableRefresh(true);
                            } else {
                                mRefreshLayout.setEnableRefresh(false);
                            }
                            refreshLayout.finishRefresh();
                            // Load-more is enabled only after a full first page; for example, ten
                            // rows enable it, while seven rows fall through to the no-more-data
                            // call below.
                            if (count >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            // For example, loading page 2 after page 1 sets the counter to 2, so
                            // the next load-more asks for page 3.
                            mCurrentPage++;
                            mFocusBeans.addAll(data);
                            mAdapter.setCallList(mFocusBeans);
                            // A short page skips this call, because the no-more-data call below
                            // ends the loading instead.
                            if (count >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        // Ten is treated as the page size on both paths; for example, a refresh
                        // returning four rows shows them and blocks any further loading.
                        if (count < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    private void initRecycler() {
        // Both listeners pass on the layout they receive, so the callback ends the animation on
        // the layout that started it.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCallList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCallList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new CallListAdapter(this);
        mContentRv.setAdapter(mAdapter);
    }
}
