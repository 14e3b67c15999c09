/*
 * Shows an intimacy ranking (亲密度) for the user whose id arrives in the "actor_id" extra, loaded
 * page by page from a server endpoint. onContentAdded looks up the views, builds the list and
 * requests page 1, then wires pull-to-refresh, load-more and the error button to getRankList. On a
 * refresh, the first three entries of the page fill three podium slots and the rest go to the
 * RecyclerView. Later pages are appended whole to the list. mCurrentPage and mFocusBeans are
 * shared by the response callbacks and change only after a successful response.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.CloseRankAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CloseBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 亲密度排行榜
 */

public class CloseRankActivity extends BaseActivity {

    private RecyclerView mContentRv;
    private SmartRefreshLayout mSrl;
    private CloseRankAdapter mCloseRankRecyclerAdapter;
    /**
     * Entries shown in the RecyclerView: rank four onward from page 1, plus every entry of later
     * pages. The same list instance is handed to the adapter after each change.
     */
    private List<CloseBean> mFocusBeans = new ArrayList<>();
    /**
     * Target user id from the intent, 0 when the extra is absent; it is sent as userId on every
     * request.
     */
    private int actorId;
    /**
     * Last page loaded successfully. A refresh resets it to 1, and it advances only when a
     * load-more succeeds, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * Podium slots for ranks one to three. This class only ever sets them VISIBLE, so a slot
     * filled by an earlier refresh keeps its old contents if a later refresh returns fewer
     * entries.
     */
    private LinearLayout mLlRankOne, mLlRankTwo, mLlRankThree;
    private ImageView mIvHeadOne, mIvHeadTwo, mIvHeadThree;
    private TextView mTvNameOne, mTvNumOne, mTvNameTwo, mTvNumTwo, mTvNameThree, mTvNumThree;

    /**
     * Also reassigned by findViewById in onContentAdded, after the content view is replaced.
     */
    @BindView(R.id.load_pb)
    ProgressBar loadPb;
    @BindView(R.id.error_btn)
    View errorBtn;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_pager);
    }

    @Override
    protected void onContentAdded() {
        // Replaces the window content with the ranking layout, so every view used below, including
        // loadPb and errorBtn, is looked up in this layout rather than in the one returned by
        // getContentView.
        setContentView(R.layout.activity_close_rank_layout);
        loadPb = (ProgressBar) findViewById(R.id.load_pb);
        errorBtn = findViewById(R.id.error_btn);
        actorId = getIntent().getIntExtra("actor_id", 0);
        mLlRankTwo = (LinearLayout) findViewById(R.id.ll_rank_two);
        mIvHeadTwo = (ImageView) findViewById(R.id.iv_rank_two_head);
        mTvNameTwo = (TextView) findViewById(R.id.tv_rank_two_name);
        mTvNumTwo = (TextView) findViewById(R.id.tv_rank_two_num);
        mLlRankOne = (LinearLayout) findViewById(R.id.ll_rank_one);
        mIvHeadOne = (ImageView) findViewById(R.id.iv_rank_one_head);
        mTvNameOne = (TextView) findViewById(R.id.tv_rank_one_name);
        mTvNumOne = (TextView) findViewById(R.id.tv_rank_one_num);
        mLlRankThree = (LinearLayout) findViewById(R.id.ll_rank_three);
        mIvHeadThree = (ImageView) findViewById(R.id.iv_rank_three_head);
        mTvNameThree = (TextView) findViewById(R.id.tv_rank_three_name);
        mTvNumThree = (TextView) findViewById(R.id.tv_rank_three_num);
        mSrl = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        mContentRv = (RecyclerView) findViewById(R.id.content_rv);
        // tv_back and back_iv (see onClick below) both close the screen.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets up the layout manager and the adapter that getRankList's responses feed.
        initStart();
        // First load: page 1 as a refresh, which fills the podium and resets the list.
        getRankList(mSrl, true, 1);
        // Retrying after a network error repeats the first-page refresh, not the page that failed.
        errorBtn.setOnClickListener(v -> getRankList(mSrl, true, 1));
        mSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRankList(refreshLayout, true, 1);
            }
        });
        mSrl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one; mCurrentPage itself moves only
                // when that response succeeds.
                getRankList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    @OnClick(R.id.back_iv)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void initStart() {
        mContentRv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(linearLayoutManager);
        mCloseRankRecyclerAdapter = new CloseRankAdapter(this);
        mContentRv.setAdapter(mCloseRankRecyclerAdapter);
    }

    /**
     * Requests one page and applies it. With isRefresh true it replaces the podium and list and
     * resets paging; with false it appends to the list. refreshLayout is the layout whose refresh
     * or load-more indicator is finished when the response arrives.
     */
    private void getRankList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // The spinner is shown and the retry button hidden for every request, including
        // pull-to-refresh and load-more.
        loadPb.setVisibility(View.VISIBLE);
        errorBtn.setVisibility(View.GONE);
        // userId and page are put as strings, serialized to JSON by JsonUtils and sent as the
        // single form field "param".
        final Map<String, String> maps = new HashMap<>();
        maps.put("userId", String.valueOf(actorId));
        maps.put("page", page + "");
        OkHttpUtils.post().addParams("param", JsonUtils.toJson(maps)).url(
                "http://server.example:8080/chat_app/app/getAnthorIntimateList.html").build().execute(new ResponseCallback<BaseResponse<PageBean<CloseBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<CloseBean>> pageBeanBaseResponse, int id) {
                // The response can arrive after the screen has started finishing; returning here
                // keeps it from touching views or the refresh layout.
                if (isFinishing()) {
                    return;
                }
                loadPb.setVisibility(View.GONE);
                int dataLength = 0;
                // m_istatus 1 marks success. Any other status, or a null response, shows the
                // system-error toast and only stops the indicator, leaving the current data in
                // place.
                if (pageBeanBaseResponse != null && pageBeanBaseResponse.m_istatus == 1) {
                    PageBean<CloseBean> pageBean = pageBeanBaseResponse.m_object;
                    if (pageBean != null) {
                        List<CloseBean> bannerItems = pageBean.data;
                        if (bannerItems != null) {
                            dataLength = bannerItems.size();
                            if (isRefresh) {
                                // A refresh restarts paging from page 1, whatever page was loaded
                                // before.
                                mCurrentPage = 1;
                                if (bannerItems.size() > 0) {
                                    CloseBean bean = bannerItems.get(0);
                                    Glide.with(CloseRankActivity.this)
                                            .load(bean.t_handImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(CloseRankActivity.this))
                                            .error(R.drawable.default_head)
                                            .into(mIvHeadOne);
                                    mTvNameOne.setText(bean.t_nickName);
                                    // Counts of 10000 and up are shown in units of ten thousand
                                    // with the suffix w, truncated to one decimal. For example,
                                    // 12345 gives 1.2345, RoundingMode.DOWN keeps 1.2, and the
                                    // text is 亲密度：1.2w. 10000 shows as 1.0w, and 9999 stays
                                    // 亲密度：9999.
                                    if (bean.totalGold >= 10000) {
                                        BigDecimal m = new BigDecimal(bean.totalGold);
                                        BigDecimal s = m.divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                                        mTvNumOne.setText(String.format("亲密度：%sw", s));
                                    } else {
                                        mTvNumOne.setText(String.format("亲密度：%s", bean.totalGold));
                                    }
                                    // Each click handler captures its own bean, so it opens the
                                    // profile (t_id) of the entry it was built for.
                                    mIvHeadOne.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActorUserInfosActivity.start(mContext, bean.t_id);
                                        }
                                    });
                                    mLlRankOne.setVisibility(View.VISIBLE);
                                }
                                // Same as rank one, for the entry at index 1.
                                if (bannerItems.size() > 1) {
                                    CloseBean bean = bannerItems.get(1);
                                    Glide.with(CloseRankActivity.this)
                                            .load(bean.t_handImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(CloseRankActivity.this))
                                            .error(R.drawable.default_head)
                                            .into(mIvHeadTwo);
                                    mTvNameTwo.setText(bean.t_nickName);
                                    if (bean.totalGold >= 10000) {
                                        BigDecimal m = new BigDecimal(bean.totalGold);
                                        BigDecimal s = m.divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                                        mTvNumTwo.setText(String.format("亲密度：%sw", s));
                                    } else {
                                        mTvNumTwo.setText(String.format("亲密度：%s", bean.totalGold));
                                    }
                                    mIvHeadTwo.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActorUserInfosActivity.start(mContext, bean.t_id);
                                        }
                                    });
                                    mLlRankTwo.setVisibility(View.VISIBLE);
                                }
                                // Same as rank one, for the entry at index 2.
                                if (bannerItems.size() > 2) {
                                    CloseBean bean = bannerItems.get(2);
                                    Glide.with(CloseRankActivity.this)
                                            .load(bean.t_handImg)
                                            .transform(new CenterCrop(), new GlideCircleTransform(CloseRankActivity.this))
                                            .error(R.drawable.default_head)
                                            .into(mIvHeadThree);
                                    mTvNameThree.setText(bean.t_nickName);
                                    if (bean.totalGold >= 10000) {
                                        BigDecimal m = new BigDecimal(bean.totalGold);
                                        BigDecimal s = m.divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                                        mTvNumThree.setText(String.format("亲密度：%sw", s));
                                    } else {
                                        mTvNumThree.setText(String.format("亲密度：%s", bean.totalGold));
                                    }
                                    mIvHeadThree.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ActorUserInfosActivity.start(mContext, bean.t_id);
                                        }
                                    });
                                    mLlRankThree.setVisibility(View.VISIBLE);
                                }
                                // Entries from index 3 onward go into the list; with three or
                                // fewer entries the list becomes empty. For example, 10 entries
                                // give 3 podium slots and 7 list rows.
                                mFocusBeans.clear();
                                List<CloseBean> bannerItems2 = new ArrayList<>();
                                if (bannerItems.size() > 3) {
                                    // subList is a view of bannerItems; the addAll below copies
                                    // its elements into mFocusBeans.
                                    bannerItems2 = bannerItems.subList(3, bannerItems.size());
                                }
                                mFocusBeans.addAll(bannerItems2);
                                mCloseRankRecyclerAdapter.setRankList(mFocusBeans);
                                refreshLayout.finishRefresh();
                                // A page of 10 or more entries turns load-more on; fewer entries
                                // end paging through finishLoadMoreWithNoMoreData below.
                                if (dataLength >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // Appended pages put all their entries in the list; the podium
                                // reflects only page 1.
                                mCurrentPage++;
                                mFocusBeans.addAll(bannerItems);
                                mCloseRankRecyclerAdapter.setRankList(mFocusBeans);
                                // For a short page finishLoadMore is skipped, because
                                // finishLoadMoreWithNoMoreData below ends the load instead.
                                if (dataLength >= 10)
                                    refreshLayout.finishLoadMore();
                            }
                            // Runs in both modes: a page of fewer than 10 entries, such as 7,
                            // marks the list as complete so load-more is no longer offered.
                            if (dataLength < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback runs before the finishing check, so it is called even for a
                // closed screen.
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }

                loadPb.setVisibility(View.GONE);
                // Shows the retry button, which requests page 1 again.
                errorBtn.setVisibility(View.VISIBLE);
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
