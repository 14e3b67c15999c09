/*
 * Lists the users the current user follows, ten per page, inside a SmartRefreshLayout. Pulling
 * down reloads page 1, loading more requests the next page, and page 1 is also reloaded on every
 * onResume. Each row can open the user's detail screen or unfollow that user, after which page 1
 * is fetched again. Requests post one JSON string as the param field, and each callback refills
 * the adapter from the shared followBeanList.
 */
package com.torvania.miyou.activity;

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
import com.torvania.miyou.adapter.FollowRecyclerAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.FollowBean;
import com.torvania.miyou.callback.ResponseCallback2;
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

/**
 * 新关注页面
 */

public class FollowActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private FollowRecyclerAdapter followAdapter;
    /**
     * Backing list shared with the adapter; a refresh clears and refills it, and a load-more
     * appends to it.
     */
    private List<FollowBean> followBeanList = new ArrayList<>();
    /**
     * Last page successfully loaded. It advances only when a load-more response arrives with data,
     * so a failed load-more retries the same page.
     */
    private int pageno = 1;
    /**
     * Page size, sent as the current field and compared with each response to decide whether more
     * pages exist.
     */
    private int pagesize = 10;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_new_follow);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is fetched afresh whenever the
        // screen becomes visible.
        getDataList(refreshLayout, true, 1);
    }

    private void initRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentRv.setLayoutManager(linearLayoutManager);
        followAdapter = new FollowRecyclerAdapter(followBeanList);
        // The empty view shows whenever the list has no items.
        followAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, contentRv, false));
        contentRv.setAdapter(followAdapter);
        // 刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        // 加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 开始加载请求
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
        // Reads the FollowBean at the clicked position; only the detail card and the unfollow
        // button are handled.
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FollowBean item = (FollowBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.cv_jumpuserdeatil://用户详情
                        ActorUserInfosActivity.start(FollowActivity.this.mContext, item.userId);
                        break;
                    case R.id.tv_canclefollow://取消关注
                        cancelfollow(item.userId);
                        break;
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelfollow(int targetUavatarId) {
        // Posts the followed userId with this user's adminId. Code 200 shows a toast and reloads
        // page 1, while other codes or a null response change nothing and show nothing.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("userId", targetUavatarId);
        parmas.put("adminId", getUserIdString());
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/removeUserFollow").
                addParams("param", JsonUtils.toJson(parmas)).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse<Object>) response, id);
            }

            public void handleResponse(BaseNewResponse<Object> response, int id) {
                // The response can arrive after the activity finishes, so it is ignored then.
                if (mContext.isFinishing()) return;
                if (response != null) {
                    if (response.code == 200) {
                        ToastUtil.showToast("取消关注成功");
                        // 刷新当前页
                        getDataList(refreshLayout, true, 1);
                    }
                }
            }
        });
    }

    /**
     * The pageno parameter shadows the field: it is the page to request, and the field is updated
     * in the callback only on success. The fields sent are adminId, page and current (the page
     * size).
     */
    private void getDataList(RefreshLayout refreshLayout, final boolean isRefresh, int pageno) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("page", pageno);
        params.put("current", pagesize);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/getUserFollowList").
                addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse<List<FollowBean>>) response, id);
            }

            public void handleResponse(BaseNewResponse<List<FollowBean>> response, int id) {
                if (mContext.isFinishing()) return;
                if (response != null && response.code == 200) {//请求成功
                    if (response.data != null) {
                        List<FollowBean> mdata = response.data;
                        int size = mdata.size();
                        if (isRefresh) {// 刷新
                            // A refresh resets paging to page 1 and replaces the whole list.
                            FollowActivity.this.pageno = 1;
                            followBeanList.clear();
                            followBeanList.addAll(mdata);
                            followAdapter.setNewData(followBeanList);
                            // 状态还原
                            refreshLayout.finishRefresh();
                            // Load-more is re-enabled only after a full page. With pagesize 10, a
                            // refresh returning 10 rows lets page 2 be requested, while 7 rows
                            // ends paging below.
                            if (size >= pagesize) {
                                refreshLayout.setEnableLoadMore(true);
                            }

                        } else {// 加载更多
                            FollowActivity.this.pageno++;
                            followBeanList.addAll(mdata);
                            followAdapter.setNewData(followBeanList);
                            // 状态还原
                            if (size >= pagesize) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // A short page marks the end of the data. 7 rows against a size of 10
                        // calls finishLoadMoreWithNoMoreData after a refresh or a load-more; in
                        // the load-more case it replaces finishLoadMore.
                        if (size < pagesize) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    } else if (isRefresh) {
                        // A success with null data only stops the spinner and leaves the list and
                        // page as they were.
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A null or non-200 response only stops the current spinner, keeping pageno so
                    // the same page can be retried.
                    if (isRefresh) {
                        // 状态还原
                        refreshLayout.finishRefresh();
                    } else {// 加载更多
                        // 状态还原
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // The back arrow closes the screen.
        finish();
    }


}
