/*
 * Shows a pageable list of tasks loaded from the server for the current user, with pull-to-refresh
 * and load-more both going through getTasksList. getTasksList either replaces or appends to the
 * shared musicCommentBeanList and hands that list to MaskTaskAdapter, then recomputes the empty
 * view from it. The activity registers with EventBus in onContentAdded and unregisters in
 * onDestroy, and reloads page 1 when a task-complete or task-add event arrives. Tapping a row
 * opens TaskAuthorActivity; the push-task button opens MyTaskActivity.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务列表
 */
public class TasksListActivity extends BaseActivity {

    @BindView(R.id.tv_push_task)
    TextView mTvPushTask;
    @BindView(R.id.tv_today_task_num)
    TextView mTvTaskNum;
    @BindView(R.id.tv_today_task_all)
    TextView mTvTaskAll;
    @BindView(R.id.tv_red_num)
    TextView mTvRedNum;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.include_empty)
    View mLlEmpty;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    /**
     * Number of the last page that loaded successfully. A refresh resets it to 1. A load-more
     * advances it only after a non-null list arrives, so a failed load-more asks for the same next
     * page again.
     */
    private int mCurrentPage = 1;
    /**
     * Tasks gathered across every loaded page. The adapter is given this same list after each
     * response, and the empty view is decided by its size, not by the size of the last page.
     */
    private List<MaskTaskBean> musicCommentBeanList = new ArrayList<>();

    private MaskTaskAdapter mAdapter;
    private String mShowType;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_tasks_list);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onContentAdded; the two calls must stay paired, because
        // EventBus holds on to registered subscribers.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Launcher that passes no extras, since the list is loaded entirely from the signed-in user's
     * id.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TasksListActivity.class));
    }

    @OnClick({R.id.iv_back, R.id.tv_push_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_push_task:
                startActivity(new Intent(TasksListActivity.this, MyTaskActivity.class));
                break;
        }
    }

    @Override
    protected void onContentAdded() {
        // Registers before the first load, so refreshMyAlbum receives events for as long as the
        // content is shown.
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initRecyclerView();
    }


    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(manager);
        mAdapter = new MaskTaskAdapter(TasksListActivity.this);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnTaskClickListener(new MaskTaskAdapter.OnTaskClickListener() {
            @Override
            public void onItemClick(int position, MaskTaskBean data) {
                // The third argument tells TaskAuthorActivity whether the tapped task belongs to
                // the signed-in user, by comparing getUserIdString() with the task's t_userId as
                // strings.
                TaskAuthorActivity.startActivity(TasksListActivity.this, data, TextUtils.equals(getUserIdString(), data.t_userId));
            }
        });

        // The first load is treated as a refresh of page 1, so it starts from a cleared list and
        // sets mCurrentPage to 1.
        getTasksList(mSrlRefresh, true, 1);

        mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTasksList(refreshLayout, true, 1);
            }
        });
        mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests mCurrentPage + 1 without changing mCurrentPage itself; the response
                // handler advances it only on success. For example, after page 1 this requests
                // page 2, and mCurrentPage becomes 2 only when that page arrives.
                getTasksList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    /**
     * 任务完成或新增任务后刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        // Only these two event titles trigger a reload from page 1; any other EventMessage on the
        // bus is ignored here.
        if (TextUtils.equals(event.title, "task_complete_list_refresh")
                || TextUtils.equals(event.title, "task_add_list_refresh")) {
            getTasksList(mSrlRefresh, true, 1);
        }
    }

    /**
     * Sends userId and page as a JSON "param" to the task endpoint and merges the returned page
     * into musicCommentBeanList. isRefresh chooses between replacing and appending, and
     * refreshLayout is the layout whose state is updated once the response is handled.
     */
    private void getTasksList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the numeric t_id into a string, and this relies on
        // getUserInfo() returning a user.
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("page", String.valueOf(page));
        OkHttpUtils.post()
                .url("http://server.example:8080/chat_app/app/findTask.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<MaskTaskBean>>>() {


                    @Override
                    public void onResponse(BaseResponse<PageBean<MaskTaskBean>> response, int id) {
                        // Drops the response if the activity is already finishing, so no views are
                        // touched after the user leaves.
                        if (isFinishing()) {
                            return;
                        }
                        // m_istatus 1 is the only status treated as success; a null response or
                        // any other status shows the system-error toast.
                        if (response != null && response.m_istatus == 1) {
                            PageBean<MaskTaskBean> data1 = response.m_object;
                            if (data1 != null) {
                                List<MaskTaskBean> list = data1.data;
                                if (list != null) {
                                    int size = list.size();
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        musicCommentBeanList.clear();
                                        musicCommentBeanList.addAll(list);
                                        mAdapter.setTasks(musicCommentBeanList);
                                        refreshLayout.finishRefresh();
                                        // 10 is the page-size threshold. A page of 10 or more
                                        // takes this call, while a shorter page reaches the finishLoadMoreWithNoMoreData()
                                        // call below instead. For example, a refresh returning 7
                                        // items calls finishRefresh() and then finishLoadMoreWithNoMoreData().
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // Advanced only here, once a load-more page has actually
                                        // arrived.
                                        mCurrentPage++;
                                        musicCommentBeanList.addAll(list);
                                        mAdapter.setTasks(musicCommentBeanList);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Any short page reaches this call, whether it came from a
                                    // refresh or from a load-more.
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                // A success status with no page object is handled the same way as
                                // a failed status.
                                ToastUtil.showToastResWithContext(TasksListActivity.this, R.string.system_error);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }

                            }
                        } else {
                            ToastUtil.showToastResWithContext(TasksListActivity.this, R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }

                        }
                        // Recomputed after every response, including failed ones, from the
                        // accumulated list. A failed load-more therefore keeps the rows already
                        // shown visible.
                        if (musicCommentBeanList.size() > 0) {
                            mLlEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception exception, int i) {
                        super.onError(call, exception, i);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // A network error shows the no-signal image and text instead of the
                        // no-data ones, but only when no rows have been loaded yet.
                        if (musicCommentBeanList.size() > 0) {
                            mLlEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
