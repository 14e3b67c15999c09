/*
 * Shows the current user's task list with pull-to-refresh and paged load-more, and opens a task's
 * detail screen when one of its buttons is tapped. getTasksList fetches one page. A refresh resets
 * pageno and replaces the shared list, while a load-more appends and advances pageno only after
 * success. A page of fewer than 10 items ends paging. EventBus messages about a completed or newly
 * added task trigger a reload while the view exists.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.TaskListAdapter;
import com.torvania.miyou.fragment.replace.mask.TaskAuthorActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListFragment extends BaseFragment {

    private RecyclerView mContentRv;
    private TaskListAdapter newTaskListAdapter;
    /**
     * Last page that loaded. Load-more requests pageno + 1, and the counter moves only inside a
     * successful response.
     */
    private int pageno = 1;
    private SmartRefreshLayout refreshLayout;

    /**
     * Shared with the adapter as the same instance, and updated in place on each load.
     */
    private List<MaskTaskBean> maskTaskBeanList = new ArrayList<MaskTaskBean>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call at the start of initView. EventBus refuses to register one
        // subscriber twice, so each created view must end here.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        mContentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        newTaskListAdapter = new TaskListAdapter(maskTaskBeanList);
        newTaskListAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(newTaskListAdapter);
        // The first load runs before the refresh and load-more listeners are attached, using the
        // refresh path with page 1.
        getTasksList(refreshLayout, true, 1);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTasksList(refreshlayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getTasksList(refreshlayout, false, pageno + 1);
            }
        });
        newTaskListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MaskTaskBean taskBean = (MaskTaskBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_gototaskdetail:
                    case R.id.ly_jumtaskdetail:
                        // Both the button and the row container open the same detail screen. The
                        // flag passed is whether the task's t_userId equals the current user's id,
                        // compared as strings.
                        TaskAuthorActivity.startActivity(mContext, taskBean, TextUtils.equals(mContext.getUserIdString(), taskBean.t_userId));
                        break;
                }
            }
        });
    }

    /**
     * Two event titles, task completed and task added, both reload from page 1 on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        if (TextUtils.equals(event.title, "task_complete_list_refresh")||
                TextUtils.equals(event.title, "task_add_list_refresh")) {
            getTasksList(refreshLayout, true, 1);
        }
    }

    private void getTasksList(RefreshLayout refreshlayout, boolean isRefresh, int requestPageno) {
        Map<String, String> maskTaskParam = new HashMap<String, String>();
        // The user id comes from AppManager's cached user info. Both values are sent as strings in
        // the JSON "param" value.
        maskTaskParam.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        maskTaskParam.put("page", String.valueOf(requestPageno));
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findTask.html").addParams("param", JsonUtils.toJson(maskTaskParam)).build().
                execute(new ResponseCallback<BaseResponse<PageBean<MaskTaskBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<MaskTaskBean>> response, int id) {
                        if (mContext.isFinishing()) {
                            return;
                        }
                        // This endpoint signals success with m_istatus 1, and the page's items sit
                        // under m_object.data.
                        if (response != null && response.m_istatus == 1) {
                            PageBean<MaskTaskBean> tasksPageBean = response.m_object;
                            if(tasksPageBean!=null) {
                                List<MaskTaskBean> data = tasksPageBean.data;
                                if (data != null) {
                                    int size = data.size();
                                    if (isRefresh) {
                                        pageno = 1;
                                        maskTaskBeanList.clear();
                                        maskTaskBeanList.addAll(data);
                                        newTaskListAdapter.setNewData(maskTaskBeanList);
                                        refreshlayout.finishRefresh();
                                        // The page size here is the fixed number 10. For example,
                                        // 10 tasks enable load-more, while 6 go on to the
                                        // no-more-data call.
                                        if (size >= 10) {
                                            refreshlayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        pageno++;
                                        maskTaskBeanList.addAll(data);
                                        newTaskListAdapter.setNewData(maskTaskBeanList);
                                        // A full page just closes load-more. A short page is
                                        // closed by finishLoadMoreWithNoMoreData instead, which
                                        // marks the list as complete.
                                        if (size >= 10) {
                                            refreshlayout.finishLoadMore();
                                        }
                                    }
                                    if (size < 10) {
                                        refreshlayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshlayout.finishRefresh();
                                } else {
                                    refreshlayout.finishLoadMore();
                                }

                            }else{
                                // A successful status with no page object is reported as a system
                                // error, and the active indicator is stopped with the list left
                                // unchanged.
                                ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                                if(isRefresh){
                                    refreshlayout.finishRefresh();
                                }else{
                                    refreshlayout.finishLoadMore();
                                }
                            }
                        } else {
                            // Any other status shows the same error toast and stops whichever
                            // indicator started this request.
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            if(isRefresh){
                                refreshlayout.finishRefresh();
                            }else{
                                refreshlayout.finishLoadMore();
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors are reported by ResponseCallback, and the active indicator
                        // is stopped here.
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshlayout.finishRefresh();
                        } else {
                            refreshlayout.finishLoadMore();
                        }
                    }
                });

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_new_taskslist;
    }

}
