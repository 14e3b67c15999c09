/*
 * Shows the logged-in user's own tasks in a paged, pull-to-refresh RecyclerView. initView binds
 * the adapter to the shared maskTaskBeanList and loads page 1. Pull-to-refresh, onResume and two
 * event titles also reload page 1, while load-more asks for pageno + 1. Every load goes through
 * getMyTaskList. Its callback either replaces or appends to the list, moves pageno, and ends the
 * matching refresh or load-more animation on every path except when the host is finishing.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MyTaskListAdapter;
import com.torvania.miyou.fragment.replace.mask.TaskAuthorActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListMyFragment extends BaseFragment {

    private RecyclerView mContentRv;
    private MyTaskListAdapter newTaskListMyAdapter;
    /**
     * Number of the last page merged into the list. A refresh resets it to 1, and only a load-more
     * that returns a non-null list advances it, so a failed load-more asks for the same page again
     * next time.
     */
    private int pageno = 1;
    /**
     * Single backing list shared with the adapter; the callback clears or appends to this same
     * instance and hands it back through setNewData.
     */
    private List<MaskTaskBean> maskTaskBeanList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int initLayout() {
        return R.layout.fragment_new_mytaskslist;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        mContentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        newTaskListMyAdapter = new MyTaskListAdapter(maskTaskBeanList);
        // Inflated with the RecyclerView as layout parent but not attached, so the adapter can
        // show it whenever the list has no items.
        newTaskListMyAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(newTaskListMyAdapter);

        // First load of page 1 as a refresh, which clears the list and resets pageno when the
        // reply arrives.
        getMyTaskList(refreshLayout ,true, 1);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                getMyTaskList(refresh,true,1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // Asks for the page after the last one loaded; pageno only moves once the reply
                // arrives. For example, with pageno 2 this requests page 3, and pageno becomes 3
                // on success.
                getMyTaskList(refresh,false,pageno + 1);
            }
        });

        newTaskListMyAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                MaskTaskBean maskTaskBean = (MaskTaskBean)adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_gototaskdetail:
                    case R.id.ly_jumtaskdetail:
                        // 这里根据当前用户id和发任务用户的id都否一致来判断是否是自己的发布
                        TaskAuthorActivity.startActivity(mContext, maskTaskBean, TextUtils.equals(mContext.getUserIdString(), maskTaskBean.t_userId));
                        break;
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        // Any other event title is ignored; both listed titles reload page 1 as a refresh.
        if(TextUtils.equals(message.title,"task_complete_list_refresh") || TextUtils.equals(message.title,"task_add_list_refresh")){
            getMyTaskList(refreshLayout ,true, 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads page 1, which drops any pages added by load-more.
        getMyTaskList(refreshLayout ,true, 1);
    }

    /**
     * pageIndex is sent as the page parameter. isRefresh decides whether the reply replaces or
     * extends the list, and whether finishRefresh or finishLoadMore ends the gesture.
     */
    private void getMyTaskList(RefreshLayout refreshLayout , boolean isRefresh ,int pageIndex){
        Map<String,String> map = new HashMap<>();
        map.put("userId",""+ AppManager.getInstance().getUserInfo().t_id);
        map.put("page",String.valueOf(pageIndex));
        // The map is serialized to one JSON string and sent as the single form parameter "param".
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findMyTaskList.html").addParams("param", JsonUtils.toJson(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<MaskTaskBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<MaskTaskBean>> pageBeanBaseResponse, int i) {
                        // If the host is finishing, nothing is touched, not even the refresh or
                        // load-more animation.
                        if (mContext.isFinishing()){
                            return;
                        }
                        // Only m_istatus 1 counts as success; a null response or any other status
                        // shows the system error toast.
                        if (pageBeanBaseResponse != null && pageBeanBaseResponse.m_istatus == 1) {

                            PageBean<MaskTaskBean> pageBean = pageBeanBaseResponse.m_object;

                            if(pageBean != null) {
                                List<MaskTaskBean> list = pageBean.data;
                                if(list != null){
                                    int size = list.size();
                                    if (isRefresh){
                                        pageno = 1;
                                        maskTaskBeanList.clear();
                                        maskTaskBeanList.addAll(list);
                                        newTaskListMyAdapter.setNewData(maskTaskBeanList);

                                        refreshLayout.finishRefresh();
                                        // A full page of 10 or more items switches load-more on.
                                        // For example, a refresh returning 12 items enables it,
                                        // while one returning 4 falls through to the no-more-data
                                        // call below.
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    }else {
                                        // Advanced before appending, so pageno always names the
                                        // page whose items were just added.
                                        pageno++;
                                        maskTaskBeanList.addAll(list);
                                        newTaskListMyAdapter.setNewData(maskTaskBeanList);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Fewer than 10 items marks the end of data for both refresh
                                    // and load-more, and also closes a pending load-more. For
                                    // example, page 3 returning 7 items leaves pageno at 3 and
                                    // stops further loads.
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                                if (isRefresh){
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            if (isRefresh){
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }}

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int i) {
                        // After the base error handling, the gesture is ended so the spinner does
                        // not keep running.
                        super.onError(call, e, i);
                        if (isRefresh){
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
