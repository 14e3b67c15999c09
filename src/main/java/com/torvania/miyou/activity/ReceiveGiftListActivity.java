/*
 * Lists the gifts received by the user in "actor_id", fetched from the server page by page. The
 * first load and every pull-to-refresh ask for page 1 and replace mList, while load-more asks for
 * mPage + 1 and appends. mPage moves only when a page arrives, and the whole mList goes to the
 * adapter after each success.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ReceiveGiftAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.ReceiveListBean;
import com.torvania.miyou.callback.ResponseCallback;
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
 * 主播收到的礼物列表（排行榜进入）
 */
public class ReceiveGiftListActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;

    private ReceiveGiftAdapter mAdapter;
    private List<ReceiveListBean> mList = new ArrayList<>();
    /**
     * Falls back to 0 when the extra is missing, and that value is sent as userId unchanged.
     */
    private int mActorId;
    /**
     * Number of the last page that loaded successfully; load-more builds on it.
     */
    private int mPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_receive_gift_list);
    }

    @Override
    protected void onContentAdded() {
        mActorId = getIntent().getIntExtra("actor_id", 0);
        String nickName = getIntent().getStringExtra("nick_name");
        setTitle(nickName == null ? "收到的礼物" : nickName + "收到的礼物");
        mAdapter = new ReceiveGiftAdapter(this);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getGiftList(1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGiftList(mPage + 1);
            }
        });
        getGiftList(1);
    }

    private void getGiftList(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", mActorId);
        map.put("page", page);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getReceiveGiftList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ReceiveListBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<ReceiveListBean>> response, int id) {
                        // A response that arrives after the screen started finishing is dropped,
                        // so no view is touched.
                        if (isFinishing()) return;
                        // Both indicators are stopped because this one callback serves both
                        // refresh and load-more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            List<ReceiveListBean> list = response.m_object.data;
                            // A null page is treated as empty, which also ends paging below.
                            if (list == null) list = new ArrayList<>();
                            // Advanced only here, so a failed load-more retries the same page:
                            // with mPage 2, a failed request for page 3 is followed by another
                            // request for page 3.
                            mPage = page;
                            // Page 1 replaces the list instead of appending, so a refresh does not
                            // duplicate items.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(list);
                            mAdapter.setReceiveList(mList);
                            // A page shorter than 10 items is taken as the last one: 7 items
                            // switch load-more to no-more-data, while exactly 10 leave it on.
                            if (list.size() < 10) {
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Stops the indicators after the base class has handled the error; mPage
                        // and mList stay unchanged.
                        super.onError(call, e, id);
                        if (isFinishing()) return;
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}
