/*
 * Shows the current user's tasks in a paged list with pull-to-refresh, and opens a task's details
 * or the publish screen. onContentAdded registers with EventBus, builds the list, wires refresh to
 * page 1 and load-more to the next page, then starts the first load; onDestroy unregisters.
 * getTaskList posts the user id and page to the server. On success it replaces or extends
 * maskTaskBeans, hands that list to the adapter and ends the refresh layout's indicator, and a
 * page of fewer than 10 items stops further paging. Leaving by back posts a
 * "task_add_list_refresh" event, which this activity also handles by reloading page 1.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTaskActivity extends BaseActivity {
    @BindView(R.id.rv_push_task)
    RecyclerView mRvPushTask;
    @BindView(R.id.iv_push_task)
    ImageView mIvPushTask;
    private PushTaskAdapter mPushTaskAdapter;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    /**
     * The last page that loaded. Load-more asks for this plus one, and it only advances when that
     * page's response arrives, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * Holds every loaded page in order. The adapter is given this same list after each load.
     */
    List<MaskTaskBean> maskTaskBeans = new ArrayList<>();

    public MyTaskActivity() {
    }

    @Override
    protected View getContentView() {
        return this.inflate(R.layout.activity_my_task);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onContentAdded. The subscriber would otherwise stay
        // registered after the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        EventBus.getDefault().register(this);
        this.needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        this.initTaskList();
        this.mSrlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always starts again from page 1.
                MyTaskActivity.this.getTaskList(refreshLayout, true, 1);
            }
        });
        this.mSrlRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                MyTaskActivity.this.getTaskList(refreshLayout, false, MyTaskActivity.this.mCurrentPage + 1);
            }
        });
        this.getTaskList(this.mSrlRefresh, true, 1);
    }

    private void initTaskList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.mRvPushTask.setLayoutManager(linearLayoutManager);
        this.mPushTaskAdapter = new PushTaskAdapter(this, "push");
        this.mRvPushTask.setAdapter(this.mPushTaskAdapter);
        this.mPushTaskAdapter.setListener(new PushTaskAdapter.PushTaskListener() {
            @Override
            public void onItemClick(int position, MaskTaskBean maskTaskBean) {
                // The last argument is true only when the task's t_userId equals the current
                // user's id string.
                TaskAuthorActivity.startActivity(MyTaskActivity.this, maskTaskBean, TextUtils.equals(MyTaskActivity.this.getUserIdString(), maskTaskBean.t_userId));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Tells EventBus subscribers to reload their task lists before the screen closes. The back
        // arrow does the same in onClick.
        EventBus.getDefault().post(new EventMessage("task_add_list_refresh"));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.iv_push_task})
    public void onClick(View view) {
        // Only iv_back and iv_push_task are bound here, so any id other than the publish button is
        // handled as back.
        if (view.getId() != R.id.iv_push_task) {
            EventBus.getDefault().post(new EventMessage("task_add_list_refresh"));
            this.finish();
        } else if (!AppManager.getInstance().getUserInfo().isVipOrSVip()) {
            DialogUtils.showConfirmDialog(this.mContext, "VIP/SVIP用户才能使用发布功能哦，是否升级？", "立即升级", new DialogUtils.ConfirmListener() {
                @Override
                public void onConfirm() {
                    MyTaskActivity.this.startActivity(new Intent(MyTaskActivity.this, MeuVipActivity.class));
                }
            });
        } else {
            this.startActivity(new Intent(this, PushTaskActivity.class));
        }

    }

    /**
     * Runs on the main thread, so the reload and the adapter update happen on the UI thread
     * whatever thread posted the event.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void refreshMyAlbum(EventMessage eventMessage) {
        if (TextUtils.equals(eventMessage.title, "task_add_list_refresh")) {
            this.getTaskList(this.mSrlRefresh, true, 1);
        }

    }

    /**
     * userId and page are sent as strings, serialized together as JSON into the single "param"
     * form field.
     */
    private void getTaskList(final RefreshLayout refreshLayout, final boolean refresh, int page) {
        Map params = new HashMap();
        params.put("userId", this.mContext.getUserIdString());
        params.put("page", String.valueOf(page));
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/findMyTaskList.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // The cast is unchecked; handleResponse assumes m_object is a page whose data is a
                // list of MaskTaskBean.
                handleResponse((BaseResponse) response, id);
            }

            public void handleResponse(BaseResponse<PageBean<MaskTaskBean>> response, int id) {
                // A null response, any status other than 1, or missing data only ends the
                // indicator that is running, and the list stays as it was.
                if (response != null && response.m_istatus == 1 && response.m_object != null && response.m_object.data != null) {
                    List taskBeanList;
                    int taskSize;
                    if (response.m_object != null) {
                        taskBeanList = (List)response.m_object.data;
                        if (taskBeanList != null) {
                            taskSize = taskBeanList.size();
                            // A refresh resets the page to 1 and replaces the whole list with this
                            // page's items.
                            if (refresh) {
                                MyTaskActivity.this.mCurrentPage = 1;
                                MyTaskActivity.this.maskTaskBeans.clear();
                                MyTaskActivity.this.maskTaskBeans.addAll(taskBeanList);
                                MyTaskActivity.this.mPushTaskAdapter.setItems(MyTaskActivity.this.maskTaskBeans);
                                refreshLayout.finishRefresh();
                                // Only a page of 10 or more items turns load-more on.
                                if (taskSize >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                // Load-more appends this page and advances the counter only now
                                // that the data has arrived.
                                ++MyTaskActivity.this.mCurrentPage;
                                MyTaskActivity.this.maskTaskBeans.addAll(taskBeanList);
                                MyTaskActivity.this.mPushTaskAdapter.setItems(MyTaskActivity.this.maskTaskBeans);
                                if (taskSize >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                            // Example: a refresh that returns 7 items ends the refresh, leaves
                            // load-more alone and marks no more data. A load-more that returns 3
                            // appends them, moves to the next page and marks no more data instead
                            // of calling finishLoadMore.
                            if (taskSize < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network or parse error the list is left unchanged and only the running
                // indicator is ended.
                super.onError(call, e, id);
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }
        });
    }

    /**
     * Shows a loading dialog and posts the user id to the server. Status 1 opens the publish
     * screen when the bean is null, or that task's details otherwise; any other status shows the
     * server's message as a toast.
     */
    private void getTaskUserPermission(final MaskTaskBean maskTaskBean) {
        this.showLoadingDialog();
        Map params = new HashMap();
        params.put("userId", this.getUserIdString());
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/findTaskInfoByUser.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse) response, id);
            }

            public void handleResponse(BaseResponse<String> response, int id) {
                // Nothing is shown or started once the activity is finishing.
                if (!MyTaskActivity.this.isFinishing()) {
                    MyTaskActivity.this.dismissLoadingDialog();
                    if (response != null) {
                        if (response.m_istatus == 1) {
                            if (maskTaskBean == null) {
                                MyTaskActivity.this.startActivity(new Intent(MyTaskActivity.this, PushTaskActivity.class));
                            } else {
                                TaskAuthorActivity.startActivity(MyTaskActivity.this, maskTaskBean, TextUtils.equals(MyTaskActivity.this.getUserIdString(), maskTaskBean.t_userId));
                            }
                        } else {
                            ToastUtil.showToast(response.m_strMessage);
                        }
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                MyTaskActivity.this.dismissLoadingDialog();
            }
        });
    }
}
