/*
 * Lists the contribution ranking for one room, whose number arrives as the "clubid" extra set by
 * invoke. The list is fetched as a first-page refresh on every onResume and by pull-to-refresh,
 * and further pages come from load-more. Each response updates contributionRankBeanList, which the
 * adapter displays. Tapping an entry's rl_jumuserdetail child opens that user's profile.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ContributionRankAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.ContributionRankBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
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

public class ClubListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Room number sent as roomNo; it is null if the activity was started without the extra.
     */
    private String clubid;

    /**
     * Last page loaded. A refresh sets it to 1, and it advances only after a load-more succeeds.
     */
    private int pageno = 1;
    /**
     * Sent as "current" on each request. The completeness checks in getDataList use the literal 10
     * rather than this field.
     */
    private int pagesize = 10;
    /**
     * Backing list shared with the adapter: the adapter is built with it and it is passed to
     * setNewData again after every change.
     */
    private List<ContributionRankBean> contributionRankBeanList = new ArrayList<>();
    private ContributionRankAdapter clubListAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_clublist);
    }

    /**
     * Starts this screen for the given room number.
     */
    public static void invoke(Context mContext, String clubid) {

        Intent intent = new Intent(mContext, ClubListActivity.class);
        intent.putExtra("clubid", clubid);
        mContext.startActivity(intent);
    }


    @Override
    protected void onContentAdded() {
        // Hides the base header; this layout has its own back button.
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        clubid = getIntent().getStringExtra("clubid");
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the front, including the first start,
        // so pages added by load-more are dropped.
        getDataList(refreshLayout, true, 1);
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(manager);
        clubListAdapter = new ContributionRankAdapter(contributionRankBeanList);
        // Inflated with contentRv as parent but not attached; the adapter shows it when the list
        // is empty.
        clubListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, contentRv, false));
        contentRv.setAdapter(clubListAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

        clubListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter at the clicked position.
                ContributionRankBean contributionRankBean = (ContributionRankBean) adapter.getItem(position);
                if (view.getId() == R.id.rl_jumuserdetail) {
                    ActorUserInfosActivity.start(mContext, contributionRankBean.userId);
                }
            }
        });
    }


    /**
     * 获取shuju
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh, final int pageno) {
        // A raw Map, so page and current go in as integers while roomNo is a string; JsonUtils
        // turns the map into the "param" form field.
        Map r_params = new HashMap<String, String>();
        r_params.put("roomNo", clubid);
        r_params.put("page", pageno);
        r_params.put("current", pagesize);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/getRoomDevoteRank")
                .addParams("param", JsonUtils.toJson(r_params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<ContributionRankBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<ContributionRankBean>> listBaseNewResponse, int id) {
                        // Stops if the screen is finishing by the time the response arrives.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        // code 200 marks success; otherwise only the indicator is stopped and the
                        // list is left unchanged.
                        if (listBaseNewResponse != null && listBaseNewResponse.code == 200) {
                            List<ContributionRankBean> roomBeans = listBaseNewResponse.data;
                            if (roomBeans != null) {
                                int dataLength = roomBeans.size();
                                if (isRefresh) {
                                    // The parameter pageno shadows the field, so the field is
                                    // reached through ClubListActivity.this.
                                    ClubListActivity.this.pageno = 1;
                                    contributionRankBeanList.clear();
                                    contributionRankBeanList.addAll(roomBeans);
                                    clubListAdapter.setNewData(contributionRankBeanList);
                                    refreshLayout.finishRefresh();
                                    // Ten or more entries turn load-more on; fewer end paging
                                    // below.
                                    if (dataLength >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    ClubListActivity.this.pageno++;
                                    contributionRankBeanList.addAll(roomBeans);
                                    clubListAdapter.setNewData(contributionRankBeanList);
                                    // Short pages skip finishLoadMore, because
                                    // finishLoadMoreWithNoMoreData below ends that load instead.
                                    if (dataLength >= 10)
                                        refreshLayout.finishLoadMore();
                                }
                                // For example, a page of 4 entries marks the list as complete, so
                                // load-more is no longer offered.
                                if (dataLength < 10) {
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
                    }

                });
    }
}
