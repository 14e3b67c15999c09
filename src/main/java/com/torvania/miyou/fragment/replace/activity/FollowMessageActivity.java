/*
 * Shows a paged list of follow notifications, lets the user follow or unfollow each sender from
 * the row, and opens the sender's profile when a row is tapped. onContentAdded sets up the list
 * and its listeners, loads page 1, and tells the server the notifications were read.
 * Pull-to-refresh reloads page 1, and load-more asks for the page after mCurrentPage. That counter
 * moves only when a page actually arrives, so a failed load-more retries the same page. Each
 * network callback returns early once the activity is finishing, so it does not touch views or
 * toast after the screen closes.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.MessageFollowAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MessageFollowBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowMessageActivity extends BaseActivity {

    /**
     * Filled in by FollowMessageActivity_ViewBinding, so it must not be used before binding has
     * run.
     */
    @BindView(R.id.srl_view)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rv_comment_ait)
    RecyclerView mContentRv;

    // 当前页
    private int mCurrentPage = 1;

    private MessageFollowAdapter mFollowMessageAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_follow_message);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);

        // Created with no data; rows arrive only through setNewData on refresh and addData on
        // load-more.
        mFollowMessageAdapter = new MessageFollowAdapter(R.layout.item_follow_message_layout, null);
        mContentRv.setAdapter(mFollowMessageAdapter);

        // The view is inflated against the list for its layout params but not attached, because
        // the adapter shows it itself whenever it holds no rows.
        View mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false);
        mFollowMessageAdapter.setEmptyView(mEmptyView);

        // Any status other than "1", including null, is treated as already followed, so the click
        // sends an unfollow request.
        mFollowMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MessageFollowBean messageFollowBean = (MessageFollowBean) adapter.getItem(position);
                if (messageFollowBean == null) {
                    return;
                }
                // followStatus：1--未关注 2--已关注
                if (TextUtils.equals(messageFollowBean.followStatus, "1")) {
                    addAttention(messageFollowBean.userId, position);
                } else {
                    cancelAttention(messageFollowBean.userId, position);
                }
            }
        });

        mFollowMessageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageFollowBean messageFollowBean = (MessageFollowBean) adapter.getItem(position);
                if (messageFollowBean == null) {
                    return;
                }

                // 打开用户详情页面
                ActorUserInfosActivity.start(FollowMessageActivity.this, messageFollowBean.userId);
            }
        });

        // 获取关注消息数据
        getMessageFollow(mRefresh, true, 1);

        // Refresh always asks for page 1, whatever page the list has reached.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 获取关注消息数据
                getMessageFollow(refreshLayout, true, 1);
            }
        });

        // Asks for one past the last page that loaded; mCurrentPage itself is changed only in the
        // success callback.
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 获取关注消息数据
                getMessageFollow(refreshLayout, false, mCurrentPage + 1);
            }
        });

        // 关注消息已读
        doMessageFollowRead();
    }

    /**
     * Bound by the generated ViewBinding to the back icon, because the default header is hidden.
     */
    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        finish();
    }

    /**
     * @param isRefresh     true刷新，false加载
     */
    private void getMessageFollow(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        // "current" carries the page size, 10; the callback compares each page's size to the same
        // 10 to decide whether more pages exist.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("page", page);
        map.put("current", 10);

        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/getFollowRecord").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<List<MessageFollowBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<MessageFollowBean>> response, int id) {

                // The request can finish after the user has left, so the callback stops here
                // rather than update a closing screen.
                if (isFinishing()) {
                    return;
                }

                // On a failed call only the spinner for the current mode is stopped; the list and
                // page counter stay as they were.
                if (response == null || response.code != 200) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                    return;
                }

                List<MessageFollowBean> messageFollowBeanList = response.data;
                // A null list is treated as the end of the data: any running refresh is stopped
                // and load-more is marked as having nothing left.
                if (messageFollowBeanList == null) {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    }
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }

                // Example: a refresh with 10 rows enables load-more; a refresh with 4 rows
                // replaces the list and marks no more data. A load-more of page 2 with 7 rows sets
                // mCurrentPage to 2, appends the rows, then ends loading with no more data.
                int size = messageFollowBeanList.size();
                if (isRefresh) {
                    mCurrentPage = 1;
                    mFollowMessageAdapter.setNewData(messageFollowBeanList);
                    refreshLayout.finishRefresh();

                    if (size >= 10) {
                        refreshLayout.setEnableLoadMore(true);
                    }
                } else {
                    mCurrentPage = mCurrentPage + 1;
                    // The cast picks the addData overload that takes a collection, so the rows are
                    // appended one by one instead of as a single item.
                    mFollowMessageAdapter.addData((Collection<MessageFollowBean>) messageFollowBeanList);
                    if (size >= 10) {
                        refreshLayout.finishLoadMore();
                    }
                }

                // Runs for both refresh and load-more: a page shorter than 10 is taken to be the
                // last one.
                if (size < 10) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's error handling runs first; only the spinner for this mode is
                // stopped, so the user can pull again.
                super.onError(call, e, id);

                if (isFinishing()) {
                    return;
                }

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelAttention(int userId, int position) {
        // userId is the account to unfollow and adminId the signed-in user, both sent as numbers.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/removeUserFollow").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {

                if (isFinishing()) {
                    return;
                }

                // Only code 200 counts as success; any other code, or no response, shows a generic
                // error and leaves the row unchanged.
                if (response == null || response.code != 200) {
                    ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
                    return;
                }

                ToastUtil.showToast("取消关注成功");
                if (mFollowMessageAdapter != null) {
                    // The row is found again by the position captured at click time. Setting its
                    // status to "1" makes the next click on it send a follow request.
                    MessageFollowBean messageFollowBean = mFollowMessageAdapter.getItem(position);
                    if (messageFollowBean != null) {
                        messageFollowBean.followStatus = "1";
                        mFollowMessageAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                if (isFinishing()) {
                    return;
                }

                ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
            }
        });
    }

    /**
     * Mirrors cancelAttention against the follow endpoint; on success the row's status becomes
     * "2", so the next click unfollows.
     */
    private void addAttention(int userId, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/followUser").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int id) {
                if (isFinishing()) {
                    return;
                }

                if (response == null || response.code != 200) {
                    ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
                    return;
                }

                ToastUtil.showToast("添加关注成功");
                if (mFollowMessageAdapter != null) {
                    MessageFollowBean messageFollowBean = mFollowMessageAdapter.getItem(position);
                    if (messageFollowBean != null) {
                        messageFollowBean.followStatus = "2";
                        mFollowMessageAdapter.notifyItemChanged(position);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

                if (isFinishing()) {
                    return;
                }

                ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
            }
        });
    }

    /**
     * 关注消息已读
     */
    private void doMessageFollowRead() {
        // Only the signed-in user's id is sent; the server marks that user's follow notifications
        // as read.
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());

        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/readFollowRecord").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {

                if (isFinishing()) {
                    return;
                }

                // A failure here is ignored with no message, and with no onError override a
                // network error is also silent.
                if (response == null || response.code != 200) {
                    return;
                }

                // Other EventBus subscribers listening for this key can reload their message list
                // to reflect the read state.
                EventBus.getDefault().post(new EventMessage("message_list_one_refresh"));
            }
        });
    }
}
