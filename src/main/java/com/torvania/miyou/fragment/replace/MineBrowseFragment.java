/*
 * Shows a paged list of browse records for the logged-in user, loaded from the server ten at a
 * time into a RecyclerView inside a SmartRefreshLayout. initView binds the views and registers
 * with EventBus, and onActivityCreated wires the adapter and the refresh and load-more listeners,
 * then starts an automatic refresh. Both listeners go through getFocusList, which replaces or
 * extends mBrowedBeans and hands the list to the adapter again. The size of that list decides
 * whether the empty layout shows. A main-thread EventBus subscriber updates the follow flag of
 * matching rows in place.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MineBrowseAdapter;
import com.torvania.miyou.util.EmptyViewUtil;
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

import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineBrowseFragment extends BaseFragment {

    private int actorId;
    private SmartRefreshLayout mRefreshLayout;
    private MineBrowseAdapter mAdapter;
    private RecyclerView mRvContent;
    /**
     * Holds the rows loaded so far across pages. It is never reassigned, only cleared on refresh
     * and appended on load-more, and its size alone decides whether the empty layout shows.
     */
    private List<BrowedBean> mBrowedBeans = new ArrayList<>();
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Last page that loaded successfully. Load-more asks for mCurrentPage + 1, and the counter
     * only advances when that reply carries a data list, so a failed load-more asks for the same
     * page next time.
     */
    private int mCurrentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine_browse_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so a recreated view can register again;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRvContent = view.findViewById(R.id.content_rv);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new MineBrowseAdapter(mContext);
        mRvContent.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFocusList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFocusList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // Fires the refresh listener, so the first page is fetched through the same path as a
        // pull-to-refresh.
        mRefreshLayout.autoRefresh();
    }

    private String getActorId() {
        // Reads t_id from the cached user info, which must be present, and returns it as text for
        // the request.
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        if (TextUtils.equals(message.title, "details_follow_refresh")) {
            if (mBrowedBeans != null && mBrowedBeans.size() > 0) {
                for (int i = 0; i < mBrowedBeans.size(); i++) {
                    BrowedBean browedBean = mBrowedBeans.get(i);
                    if (browedBean.t_id == message.duration) {
                        browedBean.isFollow = message.selected ? 1 : 0;
                        mAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of ten and merges it into mBrowedBeans. isRefresh chooses between replacing
     * the list and appending to it, and also chooses which finish call ends the layout's animation
     * on each reply path.
     */
    private void getFocusList(final RefreshLayout refreshLayout, final boolean isRefresh, int currentPage) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getActorId());
        params.put("page", String.valueOf(currentPage));
        params.put("size", "10");
        // The three values travel as one JSON string in the form field param, not as separate form
        // fields.
        String param = JsonUtils.toJson(params);
        OkHttpUtils.post().url("http://api.service.example:8080/chat_app/app/getCoverBrowseList.html")
                .addParams("param", param).build().execute(new ResponseCallback<BaseResponse<PageBean<BrowedBean>>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed refresh only stops the spinner, while a failed load-more also shows a
                // system-error toast. In both cases the no-signal picture is set up but shows only
                // when no rows were loaded before.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                }
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                mEmptyLayout.setVisibility(mBrowedBeans.size() <= 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                // An m_istatus of 1 marks success; any other status, or a null body, falls to the
                // else branch.
                if (response != null && response.m_istatus == 1) {
                    PageBean<BrowedBean> pageBean = response.m_object;
                    if (pageBean != null) {
                        List<BrowedBean> browedBeans = pageBean.data;
                        if (browedBeans != null) {
                            int size = browedBeans.size();
                            if (isRefresh) {
                                // Resets the counter because this reply is page 1, however far
                                // earlier load-mores had gone.
                                mCurrentPage = 1;
                                mBrowedBeans.clear();
                                mBrowedBeans.addAll(browedBeans);
                                mAdapter.setBrowsers(mBrowedBeans);
                                refreshLayout.finishRefresh();
                                // A full page of ten means more may exist; a short page is ended
                                // below by finishLoadMoreWithNoMoreData.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                mCurrentPage++;
                                mBrowedBeans.addAll(browedBeans);
                                mAdapter.setBrowsers(mBrowedBeans);
                                // Example: page 2 with 10 rows moves mCurrentPage from 1 to 2 and
                                // calls finishLoadMore. Page 2 with 4 rows also moves it to 2, but
                                // only the no-more-data call below ends the load.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                    // Covers a successful status that comes with no page or no data list, which
                    // the nested branch above leaves unfinished.
                    if (pageBean == null || pageBean.data == null) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                        // For load-more, a non-success status is shown to the user as a toast
                        // saying there is no more data.
                        ToastUtil.showToastWithContext(getContext(), "没有更多数据了");
                    }
                }
                // Reached on every reply path, so the no-data picture replaces any earlier
                // no-signal one; it stays hidden while rows exist.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                mEmptyLayout.setVisibility(mBrowedBeans.size() <= 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
