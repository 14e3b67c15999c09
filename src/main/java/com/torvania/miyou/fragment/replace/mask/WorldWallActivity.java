/*
 * Screen that lists mask dynamic posts with pull-to-refresh and paging. getWorldWallList posts a
 * JSON request for one page. On success it either replaces or extends mFocusBeans and hands that
 * list to WorldWallAdapter; mCurrentPage tracks the last loaded page so load-more asks for the
 * next one. The activity registers with EventBus in onContentAdded and unregisters in onDestroy,
 * reloading page 1 when a matching refresh event arrives. Header buttons route through onClick to
 * close the screen or open the posting screen.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.GirlFillInfoBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorldWallActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    private WorldWallAdapter mAdapter;
    /**
     * Last page loaded, starting at 1. A refresh resets it to 1, and only a successful load-more
     * increments it.
     */
    private int mCurrentPage = 1;
    /**
     * The list shared with the adapter. A refresh clears and refills it and a load-more appends to
     * it, so the adapter keeps holding this same list object.
     */
    private List<ActiveBean<ActiveFileBean>> mFocusBeans = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_world_wall);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onContentAdded, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(linearLayoutManager);

        mAdapter = new WorldWallAdapter(this);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new WorldWallAdapter.OnWorldWallItemClickListener() {
            @Override
            public void onItemClick(int position, GirlFillInfoBean item) {
            }
        });

        // Loads page 1 at once as a refresh. The layout passed in here is the one the callback
        // later finishes.
        getWorldWallList(mSrlRefresh, true, 1);
        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getWorldWallList(refreshlayout, true, 1);
            }
        });
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one loaded. A failed load leaves mCurrentPage
                // unchanged, so the next attempt asks for the same page again.
                getWorldWallList(refreshlayout, false, mCurrentPage + 1);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_push, R.id.iv_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_message:
                break;
            case R.id.iv_push:
                startActivity(new Intent(this, PushWorldWallActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage msg) {
        // Either title reloads page 1 as a refresh, which drops any pages added by load-more. The
        // MAIN thread mode lets this handler touch views.
        if (TextUtils.equals(msg.title, "dynamic_refresh_comment") || TextUtils.equals(msg.title, "dynamic_refresh")) {
            getWorldWallList(mSrlRefresh, true, 1);
        }
    }

    /**
     * Sends the current user as both userId and myId, plus the page number and two fixed type
     * fields, serialized to JSON in a single "param" form field. isRefresh decides whether the
     * result replaces or extends the list and which finishing call the layout receives.
     */
    private void getWorldWallList(final RefreshLayout refreshlayout, final boolean isRefresh, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("myId", getUserId());
        map.put("page", page);
        map.put("type", "0");
        map.put("reqType", "0");
        String params = JsonUtils.toJson(map);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/getMaskDynamicList.html").addParams("param", params).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
                    public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        // Only m_istatus equal to 1 counts as success; anything else shows a
                        // system-error toast and ends the spinner.
                        if (response != null && response.m_istatus == 1) {
                            // A successful response with a null object or a null data list leaves
                            // the list unchanged and ends the refresh or load-more state.
                            if (response.m_object != null) {
                                List<ActiveBean<ActiveFileBean>> list = response.m_object.data;
                                if (list != null) {
                                    int size = list.size();
                                    if (isRefresh) {
                                        // A refresh always ends on page 1, whatever page number
                                        // was requested.
                                        mCurrentPage = 1;

                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(list);
                                        mAdapter.setItems(mFocusBeans);

                                        refreshlayout.finishRefresh();
                                        // A page of 10 or more posts enables load-more again.
                                        if (size >= 10) {
                                            refreshlayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // Increments rather than copying the requested page.
                                        // Load-more always requests mCurrentPage + 1, so the two
                                        // agree.
                                        mCurrentPage++;

                                        mFocusBeans.addAll(list);
                                        mAdapter.setItems(mFocusBeans);

                                        // A short page skips finishLoadMore here, because
                                        // finishLoadMoreWithNoMoreData below both ends the load
                                        // and marks the end. For example, a load-more returning 7
                                        // posts appends them, advances the page and shows
                                        // no-more-data, while one returning 10 only ends the load.
                                        if (size >= 10) {
                                            refreshlayout.finishLoadMore();
                                        }
                                    }

                                    // fewer than a full page of 10 means nothing more to load
                                    if (size < 10) {
                                        // This also applies to a refresh, so a first page of 4
                                        // posts shows the end state right away.
                                        refreshlayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshlayout.finishRefresh();
                                } else {
                                    refreshlayout.finishLoadMore();
                                }
                            } else if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            ToastUtil.showToastResWithContext(WorldWallActivity.this, R.string.system_error);
                            if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs the base callback's error handling first, then shows the toast and
                        // ends whichever refresh or load-more state is active so the spinner
                        // stops.
                        super.onError(call, e, id);

                        ToastUtil.showToastResWithContext(WorldWallActivity.this, R.string.system_error);
                        if (isRefresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }

                });
    }

}
