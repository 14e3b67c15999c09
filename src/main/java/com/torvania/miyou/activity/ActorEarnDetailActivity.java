/*
 * Shows what one other user (actor_id) has contributed to the signed-in user. A header with
 * avatar, nickname, total and today's value comes from app/getContributionById.html, and a paged
 * list comes from app/getContributionList.html. Both requests start from userParams, so they name
 * the same pair of users. mList holds every loaded row and is passed to the adapter after each
 * page, while mPage holds the last page that loaded. Refresh asks for page 1 and load more asks
 * for mPage + 1.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ActorEarnDetailAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActorEarnDetailBean;
import com.torvania.miyou.bean.ActorEarnDetailListBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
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

/**
 * 某个用户给我带来的收益明细
 */
public class ActorEarnDetailActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    ImageView mHeadIv;
    TextView mNickTv;
    TextView mTotalTv;
    TextView mTodayTv;

    private ActorEarnDetailAdapter mAdapter;
    /**
     * This holds every row loaded so far. Page 1 clears it and each later page appends to it, and
     * the adapter is always given this list.
     */
    private List<ActorEarnDetailListBean> mList = new ArrayList<>();
    /**
     * This is the id of the other user, and it is 0 if the intent has no actor_id.
     */
    private int mActorId;
    private int mPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_earn_detail);
    }

    @Override
    protected void onContentAdded() {
        setTitle("贡献明细");
        mActorId = getIntent().getIntExtra("actor_id", 0);
        mAdapter = new ActorEarnDetailAdapter(this);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDetailList(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDetailList(mPage + 1);
            }
        });
        // The header and the first page load in parallel and write to separate views, so their
        // reply order does not matter.
        getUserInfo();
        getDetailList(1);
    }

    /**
     * This builds a new map on each call, so getDetailList can add its page key without affecting
     * the header request.
     */
    private Map<String, Object> userParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("coverUserId", mActorId);
        return map;
    }

    /**
     * 头像、昵称、累计贡献、今日贡献
     */
    private void getUserInfo() {
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getContributionById.html")
                .addParams("param", JsonUtils.toJson(userParams()))
                .build()
                .execute(new ResponseCallback<BaseResponse<ActorEarnDetailBean>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorEarnDetailBean> response, int id) {
                        if (isFinishing()) return;
                        // Only m_istatus 1 together with an object fills the header; any other
                        // reply leaves it as it was.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            ActorEarnDetailBean bean = response.m_object;
                            ImageLoader.loadCircleImage(ActorEarnDetailActivity.this, bean.t_handImg, mHeadIv);
                            mNickTv.setText(bean.t_nickName);
                            // Both numbers are shown as they arrive, with no number formatting.
                            mTotalTv.setText(String.valueOf(bean.t_devote_value));
                            mTodayTv.setText(String.valueOf(bean.toDay));
                        }
                    }
                });
    }

    private void getDetailList(final int page) {
        Map<String, Object> map = userParams();
        // Only the page number is added; the size of 10 used in the check below is not sent.
        map.put("page", page);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getContributionList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActorEarnDetailListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ActorEarnDetailListBean>> response, int id) {
                        if (isFinishing()) return;
                        // Both indicators stop before the reply is checked, so a bad reply still
                        // ends the spinner.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            List<ActorEarnDetailListBean> list = response.m_object.data;
                            // A null data list counts as an empty page, which still moves mPage
                            // and ends paging.
                            if (list == null) list = new ArrayList<>();
                            mPage = page;
                            // Page 1 clears the rows, so a refresh that returns nothing leaves the
                            // list empty.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.setData(mList);
                            // A page with fewer than 10 rows turns off load more: for example, 3
                            // rows after two full pages stops the list at 23 rows.
                            if (list.size() < 10) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // On an error, only the indicators stop; mPage and the rows stay, so the
                        // next load more retries the same page.
                        super.onError(call, e, id);
                        if (isFinishing()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
