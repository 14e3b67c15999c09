/*
 * Shows a paged list of users fetched from a share-user-list endpoint for one month, with `type`
 * fixed to "2". Pull-to-refresh, load-more and an EventBus message all funnel into `getMyTudi`,
 * which appends or replaces rows in `mFocusBeans` and hands that list to `TudiAdapter`.
 * `onFirstVisible` must set `mCurrentTime` before the first request, since every request sends it.
 * The EventBus registration made in `initView` is released in `onDestroyView`. After each response
 * or error, the empty layout appears only when no rows are held.
 */
package com.torvania.miyou.fragment.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.TudiAdapter;
import com.torvania.miyou.base.BaseCompactFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.TudiBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;

/**
 * @desc 祖玄徒孙
 */
public class TusunFragment extends BaseCompactFragment {

    private SmartRefreshLayout mRefreshLayout;
    private TudiAdapter mAdapter;
    private View mEmptyLayout;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    /**
     * Rows gathered across all loaded pages; the list is cleared only by a successful refresh that
     * returns a non-null data list.
     */
    private List<TudiBean> mFocusBeans = new ArrayList<>();
    /**
     * Last page loaded successfully; load-more asks for the page after it, and the counter moves
     * only when a response succeeds.
     */
    private int mCurrentPage = 1;
    /**
     * Month string sent as `time`, formatted "yyyy-MM" or taken from the refresh event; it stays
     * null until `onFirstVisible` or the event sets it.
     */
    private String mCurrentTime;

    @Override
    protected int initLayout() {
        return R.layout.fragment_tusun_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered once per view creation to match the unregister in `onDestroyView`, so a
        // recreated view does not register twice.
        EventBus.getDefault().register(this);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyTudi(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 2 has loaded, `mCurrentPage` is 2 and this requests page 3;
                // if that request fails, the counter stays 2 and the next load-more asks for page
                // 3 again.
                getMyTudi(refreshLayout, false, mCurrentPage + 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new TudiAdapter(mContext);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFirstVisible() {
        // Defaults to the current month before the first load.
        mCurrentTime = TimeUtils.formatWithPattern(System.currentTimeMillis(), "yyyy-MM");
        getMyTudi(mRefreshLayout, true, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(EventMessage message) {
        // The new month arrives in the message's `artist` field; the list restarts from page 1 for
        // it.
        if (TextUtils.equals("share_zq_list_refresh", message.title)) {//分享榜单刷新
            mCurrentTime = message.artist;
            getMyTudi(mRefreshLayout, true, 1);
        }
    }

    /**
     * 获取我的徒弟页面
     */
    private void getMyTudi(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        // All parameters are serialized to JSON and sent as a single `param` form field.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", getUserId());
        paramsMap.put("time", mCurrentTime);
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("type", "2");
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getShareUserList.html").addParams("param", JsonUtils.toJson(paramsMap)).build().execute(new ResponseCallback<BaseResponse<PageBean<TudiBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<TudiBean>> paramResponse, int paramInt) {
                // Stops once the hosting activity is finishing, so views are not touched after it
                // goes away.
                if (mContext.isFinishing()) {
                    return;
                }
                // A status of 1 means success; any other status, or a null response, only ends the
                // refresh or load-more animation.
                if (paramResponse != null && paramResponse.m_istatus == 1) {
                    PageBean<TudiBean> object = paramResponse.m_object;
                    if (object != null) {
                        List<TudiBean> list = object.data;
                        if (list != null) {
                            int size = list.size();
                            if (isRefresh) {
                                mCurrentPage = 1;//刷新后，当前页数设置为1
                                mFocusBeans.clear();
                                mFocusBeans.addAll(list);
                                mAdapter.setItems(mFocusBeans);
                                refreshLayout.finishRefresh();
                                // Load-more is turned on only when a refresh returns a full page
                                // of 10 or more rows; nothing in this class turns it back off.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                mCurrentPage++;//加载更多后，当前页数+1
                                mFocusBeans.addAll(list);
                                mAdapter.setItems(mFocusBeans);
                                // A load-more page with fewer than 10 rows skips this and is
                                // closed by `finishLoadMoreWithNoMoreData` below.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Example: a page of 7 rows, from a refresh or a load-more, marks the
                            // end of the data so the footer stops asking for more.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    } else {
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
                        // Only a failed load-more shows this toast; a failed refresh ends
                        // silently.
                        ToastUtil.showToastWithContext(mContext, "没有更多数据了");
                    }
                }
                // The no-data image and text are reapplied on every response, replacing any
                // no-signal state left by an earlier error.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                // Rows from earlier pages stay visible when a later request returns nothing,
                // because the list is not cleared here.
                mEmptyLayout.setVisibility(mFocusBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    // As in `onResponse`, only a failed load-more shows a toast.
                    ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                }
                // Uses the no-signal image; the empty layout still shows only when no rows have
                // been loaded.
                EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                mEmptyLayout.setVisibility(mFocusBeans.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
