/*
 * Shows a paged list of music authors fetched from the server, with pull-to-refresh and load-more.
 * onContentAdded sets up the RecyclerView and adapter, loads page 1, and installs the refresh and
 * load-more listeners, which all go through getMusicList. getMusicList posts the user id and page
 * number. Its callback either replaces the accumulated list (refresh) or appends to it (load
 * more), hands the whole list to the adapter, and ends the refresh layout's pending animation.
 * mCurrentPage only moves when a response succeeds, so a failed load-more asks for the same page
 * again.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MusicAuthorBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MusicAuthorAdapter;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DjMoodActivity extends BaseActivity {
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    private MusicAuthorAdapter adapter;

    /**
     * Last page that was loaded. A refresh resets it to 1 and each successful load-more adds 1, so
     * the next load-more asks for mCurrentPage + 1. Example: after a refresh it is 1, load-more
     * requests page 2, and on success it becomes 2.
     */
    private int mCurrentPage = 1;
    /**
     * All authors gathered across pages. The adapter is always given this whole list, never a
     * single page.
     */
    private List<MusicAuthorBean> itemBeanList = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_dj_mood);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(manager);
        adapter = new MusicAuthorAdapter(this);
        mRvContent.setAdapter(adapter);
        // The first load takes the refresh path so its results replace the list, and it passes
        // mSrlRefresh itself as the layout to finish.
        getMusicList(mSrlRefresh, true, 1);

        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMusicList(refreshLayout, true, 1);
            }
        });
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mCurrentPage changes only inside the response callback, so a load-more that
                // fails or returns no data leaves it unchanged and the next pull retries the same
                // page.
                getMusicList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Sends "param" as JSON holding userId and page. isRefresh decides whether the results replace
     * or extend itemBeanList, and whether finishRefresh or finishLoadMore ends the animation.
     */
    private void getMusicList(final RefreshLayout refreshlayout, final boolean isRefresh, int currentPage) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id+"");
        map.put("page", String.valueOf(currentPage));
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/findSongUser.html").addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<MusicAuthorBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<MusicAuthorBean>> response, int id) {
                // A response with a bad status or no object shows an error and only finishes the
                // pending refresh or load-more animation. A null data list only finishes it.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    // This local list shadows the field of the same name, which is why the field
                    // is reached through DjMoodActivity.this below.
                    List<MusicAuthorBean> itemBeanList = response.m_object.data;
                    if (itemBeanList != null) {
                        int fetchCount = itemBeanList.size();
                        if (isRefresh) {
                            mCurrentPage = 1;
                            DjMoodActivity.this.itemBeanList.clear();
                            DjMoodActivity.this.itemBeanList.addAll(itemBeanList);
                            adapter.setAuthors(DjMoodActivity.this.itemBeanList);
                            // An empty first page turns pull-to-refresh off. Only a later
                            // non-empty refresh result turns it back on.
                            if (DjMoodActivity.this.itemBeanList.size() > 0) {
                                refreshlayout.setEnableRefresh(true);
                            } else {
                                refreshlayout.setEnableRefresh(false);
                            }
                            refreshlayout.finishRefresh();
                            // Load-more is switched on only when a full page of 10 came back.
                            // Example: 10 items enable it; 7 items skip this, and the check after
                            // the branches marks no more data.
                            if (fetchCount >= 10) {
                                refreshlayout.setEnableLoadMore(true);
                            }
                        } else {
                            // The page counter moves by one, not to the page that was requested.
                            // This matches because load-more always requests mCurrentPage + 1.
                            mCurrentPage++;
                            DjMoodActivity.this.itemBeanList.addAll(itemBeanList);
                            adapter.setAuthors(DjMoodActivity.this.itemBeanList);
                            // A full page ends loading normally. A short page skips this call
                            // because the check below ends loading with no-more-data instead.
                            // Example: 4 items on page 3 leave mCurrentPage at 3 and stop further
                            // loading.
                            if (fetchCount >= 10) {
                                refreshlayout.finishLoadMore();
                            }
                        }
                        // fewer than a full page of 10 means there is nothing more to load
                        if (fetchCount < 10) {
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (isRefresh) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                } else {
                    ToastUtil.showToastResWithContext(DjMoodActivity.this, R.string.system_error);
                    if (isRefresh) {
                        refreshlayout.finishRefresh();
                    } else {
                        refreshlayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                // The base callback's error handling runs first, then the pending animation is
                // finished so the layout does not stay in its loading state.
                super.onError(call, e, id);
                if (isRefresh) {
                    refreshlayout.finishRefresh();
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }
}
