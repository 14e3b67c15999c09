/*
 * Shows a paged list of users linked to the current user by a follow relation; the type from the
 * arguments picks which relation the server returns. Pull-to-refresh asks for page 1 and load-more
 * asks for mCurrentPage + 1. Both go through getFollowList, whose callback merges the page into
 * mFollowBeans and hands that list to the adapter. mCurrentPage moves only when a page arrives, so
 * a failed load-more asks for the same page again. The empty view appears whenever no rows have
 * accumulated, with a no-signal image after an error and a no-data image after a reply.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BrowedBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MineBrowseAdapter;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 关注列表: 参数 type 决定是谁喜欢我还是相互喜欢
 */
public class FollowFragment extends BaseFragment {

    private int type;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvContent;
    private MineBrowseAdapter mAdapter;
    /**
     * Rows from all loaded pages. A successful refresh clears it and each load-more adds to it; it
     * is then passed whole to the adapter.
     */
    private List<BrowedBean> mFollowBeans = new ArrayList<>();
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Number of the last page that loaded; starts at 1 and goes back to 1 on refresh.
     */
    private int mCurrentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine_browse_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Without arguments, type stays 0 and that value is still sent to the server.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRvContent = view.findViewById(R.id.content_rv);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MineBrowseAdapter(mContext);
        mRvContent.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFollowList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced in the callback, not here, so a failed request does not
                // skip a page.
                getFollowList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // autoRefresh fires the refresh listener above, so the first page loads through the same
        // path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    /**
     * page is the number to request. isRefresh decides whether the result replaces or extends the
     * list, and which indicator to stop.
     */
    private void getFollowList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("type", type);
        params.put("page", page);
        params.put("size", 10);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/getCoverFollowList.html")
                .addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback<BaseResponse<PageBean<BrowedBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // The matching indicator must be stopped on failure too, or the refresh or
                // load-more spinner keeps running.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                // Rows loaded earlier stay visible after an error; the empty view shows only if
                // nothing has been loaded yet.
                mEmptyLayout.setVisibility(mFollowBeans.size() <= 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                if (getActivity() == null) {
                    return;
                }
                List<BrowedBean> list = null;
                // Success means m_istatus 1 and a non-null page object. Otherwise list stays null
                // and the existing rows are kept.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    list = response.m_object.data;
                }
                if (list != null) {
                    // Example: with pages 1 and 2 loaded (20 rows, mCurrentPage 2), a refresh that
                    // returns 10 rows sets mCurrentPage to 1 and leaves those 10 rows.
                    if (isRefresh) {
                        mCurrentPage = 1;
                        mFollowBeans.clear();
                    } else {
                        mCurrentPage++;
                    }
                    mFollowBeans.addAll(list);
                    mAdapter.setBrowsers(mFollowBeans);
                }
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A page shorter than the requested 10, or a reply that yielded no list, marks the
                // end. For example, 7 rows on page 3 stops further load-more.
                if (list == null || list.size() < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Runs after any reply, even one that could not be used, and picks the no-data
                // image rather than the no-signal one.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                mEmptyLayout.setVisibility(mFollowBeans.size() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
