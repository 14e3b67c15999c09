/*
 * Shows a paged, pull-to-refresh list of parties fetched from the server, with the query shaped by
 * the fragment's arguments. initView sets up the list and adapter and loads page 1. It also hooks
 * refresh, load-more and item clicks to getDataList or to the detail screens. getDataList posts
 * the query, and its callback replaces or extends newPartyListBeanList and moves the pageno field.
 * A "party_list_refresh" event reloads from page 1.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.NewPartyListAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.NewPartyListBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPartyListFragment extends BaseFragment {

    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefreshLayout;
    private NewPartyListAdapter newPartyListAdapter;

    /**
     * Last page loaded successfully; it changes only in the response callback, so a failed
     * load-more leaves it as it was and the next attempt asks for the same page again.
     */
    private int pageno = 1;
    /**
     * Sent as the page size and used as the threshold for deciding whether a reply filled a whole
     * page.
     */
    private int pagesize = 10;
    /**
     * Backing list shared with the adapter; a refresh clears and refills it, and a load-more
     * appends to it.
     */
    private List<NewPartyListBean> newPartyListBeanList = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mContentRv = view.findViewById(R.id.content_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mContentRv.setLayoutManager(layoutManager);
        newPartyListAdapter = new NewPartyListAdapter(newPartyListBeanList);
        newPartyListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(newPartyListAdapter);
        getDataList(mRefreshLayout, true, 1);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Asks for the page after the last one stored, e.g. pageno 2 requests page 3 and
                // becomes 3 only if that reply succeeds.
                getDataList(refreshLayout, false, pageno+1);
            }
        });
        newPartyListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                NewPartyListBean bean=(NewPartyListBean) baseQuickAdapter.getItem(i);
                switch (view.getId()){
                    case R.id.rl_jumppartyydetail:
                        // The creator id is compared as text with the current user id: own parties
                        // open MyNewPartyDetailsActivity, everyone else's open
                        // UserNewPartyDetailsActivity.
                        if (TextUtils.equals(String.valueOf(bean.createUser),mContext.getUserIdString())){
                            MyNewPartyDetailsActivity.startActivity(getActivity(),bean.id);
                        }else{
                            UserNewPartyDetailsActivity.startActivity(mContext,bean.id);
                        }

                        break;

                }
            }
        });

    }

    /**
     * The pageno parameter shadows the field and is only sent as "page"; the field itself is moved
     * in the callback according to isRefresh.
     */
    private void getDataList(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, final boolean isRefresh, int pageno) {
        Map<String, Object> params = new HashMap<>();
        // A missing or empty "group_id" sends 0 as chatRoomId, otherwise the id string itself.
        params.put("chatRoomId", TextUtils.isEmpty(getArguments().getString("group_id")) ? 0 : getArguments().getString("group_id"));
        params.put("page", pageno);
        // imParty is 1 when both "group_id" and "group_check_type" are present, 2 with only
        // "group_id", and 3 without "group_id".
        params.put("imParty", getArguments().containsKey("group_id")?getArguments().containsKey("group_check_type")?1:2:3);
        params.put("current", pagesize);
        // params go out as one JSON string under "param", and the reply is handled in onResponse
        // below.
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/newFindPartyByType")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<NewPartyListBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<NewPartyListBean>> response, int id) {

                        // Replies that arrive after the host activity began finishing are dropped
                        // without touching the list.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code== 200) {
                            List<NewPartyListBean> beanList = response.data;
                            // A successful reply with null data changes nothing, not even the
                            // refresh state.
                            if (null != beanList) {
                                int dataSize = beanList.size();
                                if (isRefresh) {
                                    // A refresh always restarts paging at 1, whatever page had
                                    // been reached.
                                    NewPartyListFragment.this.pageno = 1;
                                    newPartyListBeanList.clear();
                                    newPartyListBeanList.addAll(beanList);
                                    newPartyListAdapter.setNewData(newPartyListBeanList);
                                    refreshLayout.finishRefresh();
                                    // Whether the page was full picks the follow-up: 10 items with
                                    // pagesize 10 takes this branch, while 7 items falls to the
                                    // dataSize < pagesize check below.
                                    if (dataSize >= pagesize) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    NewPartyListFragment.this.pageno++;
                                    newPartyListBeanList.addAll(beanList);
                                    newPartyListAdapter.setNewData(newPartyListBeanList);
                                    if (dataSize >= pagesize) {
                                        refreshLayout.finishLoadMore();
                                    }

                                }

                                if (dataSize < pagesize) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // On a null reply or a non-200 code, finishRefresh() or finishLoadMore() is still called,
                            // chosen by whether this was a refresh or a load-more.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        if (TextUtils.equals(event.title, "party_list_refresh")) {
            getDataList(mRefreshLayout, true, 1);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_newpartylist;
    }
}
