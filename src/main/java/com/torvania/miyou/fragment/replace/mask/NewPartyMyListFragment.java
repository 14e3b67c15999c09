/*
 * Shows the current user's own parties as a paged, pull-to-refresh list. initView sets up the list
 * and adapter, loads page 1 and hooks refresh, load-more and item clicks. getDataList queries by
 * the user's t_id, and its callback replaces or extends newPartyListBeanList and moves the pageno
 * field. refreshMyAlbum, run on the main thread for EventMessage events, reloads from page 1 when
 * the title is "party_list_refresh".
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
import com.torvania.miyou.base.AppManager;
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

public class NewPartyMyListFragment extends BaseFragment {
    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefreshLayout;
    private NewPartyListAdapter newPartyListAdapter;
    /**
     * Last page loaded successfully; only the response callback moves it, so a failed load-more is
     * retried with the same page number.
     */
    private int pageno = 1;
    /**
     * Both the page size sent with each request and the count that marks a reply as a full page.
     */
    private int pagesize = 10;
    /**
     * List the adapter displays; refreshes replace its contents and load-mores add to its end.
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
                // Requests one page past the stored one, e.g. pageno 4 asks for page 5 and becomes
                // 5 only on a successful reply.
                getDataList(refreshLayout, false, pageno+1);
            }
        });
        newPartyListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
                NewPartyListBean bean=(NewPartyListBean) baseQuickAdapter.getItem(i);
                switch (view.getId()){
                    case R.id.rl_jumppartyydetail:
                        // Parties whose creator matches the current user id, compared as strings,
                        // open MyNewPartyDetailsActivity; all others open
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
     * The pageno argument hides the field of the same name and is only used for the "page" value.
     */
    private void getDataList(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, final boolean isRefresh, int pageno) {
        Map<String, Object> params = new HashMap<>();
        // Only the current user's id, the page and the page size are sent, with no chat room or
        // type fields.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", pageno);
        params.put("current", pagesize);
        // params are serialised to one JSON string under "param", and onResponse handles the
        // reply.
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/newFindMyParty")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<NewPartyListBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<NewPartyListBean>> response, int id) {

                        // Skips replies once the host activity is finishing, leaving the list and
                        // refresh state untouched.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code== 200) {
                            List<NewPartyListBean> beanList = response.data;
                            // Null data in a 200 reply leaves both the list and the refresh state
                            // untouched.
                            if (null != beanList) {
                                int dataSize = beanList.size();
                                if (isRefresh) {
                                    // Refreshing resets paging to the first page regardless of how
                                    // far loading had got.
                                    NewPartyMyListFragment.this.pageno = 1;
                                    newPartyListBeanList.clear();
                                    newPartyListBeanList.addAll(beanList);
                                    newPartyListAdapter.setNewData(newPartyListBeanList);
                                    refreshLayout.finishRefresh();
                                    // A full page, e.g. 10 of pagesize 10, takes this branch; a
                                    // shorter one such as 3 items is handled by the dataSize <
                                    // pagesize check below.
                                    if (dataSize >= pagesize) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    NewPartyMyListFragment.this.pageno++;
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
                            // Failure still calls finishRefresh() for a refresh or finishLoadMore() for a load-more,
                            // matching the calls made on success.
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
        // Any other event title leaves the list unchanged.
        if (TextUtils.equals(event.title, "party_list_refresh")) {
            getDataList(mRefreshLayout, true, 1);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_newpartylist;
    }
}
