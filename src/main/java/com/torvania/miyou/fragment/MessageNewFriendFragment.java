/*
 * Shows the current user's pending review items in a pull-to-refresh list and lets the user act on
 * each one. Items are fetched page by page from a backend, and a tap on an item's child button is
 * routed by its examineType to one of three submit calls: friend request, group request or welfare
 * request. A successful submit reloads page 1, and accepting a friend or group item also does IM
 * SDK work and posts an "apply_add_friend" event. The list also reloads when EventBus delivers one
 * of two refresh titles, so the register in initView must stay paired with the unregister in
 * onDestroyView.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.MessageHelperAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MessageHelperBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的朋友 页面
 */
public class MessageNewFriendFragment extends BaseFragment {

    private SmartRefreshLayout mSrlLayout;
    private RecyclerView mRvFriend;
    private MessageHelperAdapter mAdapter;
    private View mViewEmpty;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    /**
     * Last page that loaded successfully; load-more asks for mCurrentPage + 1, and only a
     * successful non-null reply moves it forward.
     */
    private int mCurrentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_new_friend_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so refresh events stop reaching a fragment whose
        // views are gone; EventBus throws if the same subscriber is registered twice, so the two
        // must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        super.initView(view, savedInstanceState);

        EventBus.getDefault().register(this);

        mSrlLayout = view.findViewById(R.id.srl_layout);
        mRvFriend = view.findViewById(R.id.rv_friend_content);
        // Included empty-state layout; mIvEmpty and mTvEmpty below are its image and text,
        // restyled per case by EmptyViewUtil.
        mViewEmpty = view.findViewById(R.id.include_empty);

        mIvEmpty = (ImageView) view.findViewById(R.id.iv_empty);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvFriend.setLayoutManager(layoutManager);

        // Starts with no data; the first getMessageList call at the end of initView fills it.
        mAdapter = new MessageHelperAdapter(null);
        mRvFriend.setAdapter(mAdapter);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                MessageHelperBean helperBean = mAdapter.getItem(position);

                // examineType 4 is the welfare path: the agree button sends status "2" and any
                // other child view sends "4". Every other type sends "1" for btn_accept and "2"
                // for any other child, then type 1 goes to the friend endpoint and the rest go to
                // the group endpoint.
                if (helperBean.examineType == 4) {
                    if (view.getId() != R.id.tv_welfare_agree){
                        PushWelfareApply(helperBean.welfareEntity.id , "4");
                    }else {
                        PushWelfareApply(helperBean.welfareEntity.id , "2");
                    }
                } else {
                    if (view.getId() != R.id.btn_accept) {
                        if (helperBean.examineType == 1) {
                            pushCompleteTask(helperBean.id, helperBean.createId, helperBean.createName, "2", position);
                        } else {
                            // The item's createId is passed as the groupId argument;
                            // pushGroupCompleteTask only uses it to join a group when examineType
                            // is 3.
                            pushGroupCompleteTask(helperBean.id, "2", position, helperBean.createId, helperBean.examineType);
                        }

                    } else {
                        if (helperBean.examineType == 1) {
                            pushCompleteTask(helperBean.id, helperBean.createId, helperBean.createName, "1", position);
                        } else {
                            pushGroupCompleteTask(helperBean.id, "1", position, helperBean.createId, helperBean.examineType);
                        }
                    }
                }


            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MessageHelperBean helperBean = mAdapter.getItem(position);

                // Reduces to examineType 1 or 2; only those items open the creator's profile.
                if (helperBean.examineType != 4 && (helperBean.examineType == 1 || helperBean.examineType == 2)){
                    try {
                        // createId is a string, so a non-numeric value throws
                        // NumberFormatException, which is caught and printed, and no screen opens.
                        ActorUserInfosActivity.start(mContext, Integer.parseInt(helperBean.createId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMessageList(refreshLayout, true, 1);
            }
        });

        mSrlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last loaded one; if this request fails, mCurrentPage
                // is unchanged and the next pull retries the same page.
                getMessageList(refreshLayout, false, mCurrentPage + 1);

            }
        });

        // First load is run as a refresh of page 1, so it replaces the adapter data and resets
        // paging.
        getMessageList(mSrlLayout, true, 1);


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshApplyData(EventMessage event) {
        // Only these two titles reload the list; the "apply_add_friend" event this fragment posts
        // itself is not one of them, because its submit handlers reload directly.
        if (TextUtils.equals(event.title, "do_apply_friend_event") || TextUtils.equals(event.title, "message_list_two_refresh")) {
            getMessageList(mSrlLayout, true, 1);
        }
    }


    /**
     * isRefresh decides whether the reply replaces the list and ends the refresh animation, or
     * appends and ends load-more; the parameters are serialized to JSON and sent as one "param"
     * form field.
     */
    private void getMessageList(RefreshLayout refreshLayout, boolean isRefresh, int currentPage) {

        Map<String, String> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("page", String.valueOf(currentPage));

        OkHttpUtils.post()
                .url("http://api.backend.example:9090/chat_app/user/findMyExamines")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object o, int id) {
                // The callback hands over an untyped object, which is cast to the paged bean-list
                // response before handling.
                handleMessageListResponse((BaseNewResponse<List<MessageHelperBean>>) o, id);
            }

            public void handleMessageListResponse(BaseNewResponse<List<MessageHelperBean>> response, int id) {

                // Stops before any view work once the host activity is finishing, because the
                // reply can arrive after the user has left.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }



                // A null reply or a code other than 200 only stops the spinner; the list keeps its
                // items, and the empty-state check below still runs.
                if (response == null || response.code != 200) {

                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }

                } else {

                    List<MessageHelperBean> dataList = response.data;

                    if (dataList != null) {
                        int size = dataList.size();

                        if (isRefresh) {
                            // A refresh always restarts paging at 1, whatever had been loaded
                            // before.
                            mCurrentPage = 1;
                            mAdapter.setNewData(dataList);
                            refreshLayout.finishRefresh();
                            // Ten items is treated as a full page: with 10 items load-more is
                            // enabled, and with fewer the check below marks no more data.
                            if (size >= 10) {
                                refreshLayout.setEnableLoadMore(true);//设置 是否启用上拉加载功能
                            }
                        } else {
                            // Example: page 1 returned 10 items, load-more asks for page 2 and
                            // gets 4, so mCurrentPage becomes 2, the 4 are appended, and the size
                            // check below ends loading with no more data.
                            mCurrentPage = mCurrentPage + 1;
                            mAdapter.addData((Collection) dataList);
                            if (size >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        if (size < 10) {
                            // Runs for both refresh and load-more; on a short load-more it also
                            // ends the loading state that finishLoadMore above skipped.
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                    } else if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }


                }

                // On success the empty state uses the no-data image and text, while onError below
                // uses the no-signal pair, so users can tell an empty list from a failed request.
                if (mAdapter != null && mAdapter.getData().size() > 0) {
                    mViewEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);

                    mViewEmpty.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onError(Call type, Exception e, int id) {
                super.onError(type, e, id);
                // Same liveness guard as the success path; the spinner is then stopped according
                // to which gesture started the request.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }

                if (mAdapter != null && mAdapter.getData().size() > 0) {
                    mViewEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mViewEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    // 验证好友申请
    private void pushCompleteTask(String id, String createId, String createName, String status, int position) {

        if (mContext != null) {
            // Shown before the request and dismissed in both the response and error handlers.
            mContext.showLoadingDialog();
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("tId", id);
        params.put("tStatus", status);

        OkHttpUtils.post()
                .url("http://api.backend.example:8080/chat_app/app/putFriendApply.html")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback() {

            @Override
            public void onResponse(Object o, int id) {
                // This endpoint is read through ResponseCallback and BaseResponse, so its result
                // comes from m_istatus and m_strMessage rather than code and msg.
                handleCompleteTaskResponse((BaseResponse<String>) o, id);
            }

            public void handleCompleteTaskResponse(BaseResponse<String> response, int id) {

                // The dialog is dismissed before the finishing check so it is closed even when the
                // rest of the handling is skipped.
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }

                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                if (response == null) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }

                // The server message is shown for both success and failure.
                ToastUtil.showToast(response.m_strMessage);
                if (response.m_istatus == 1) {
                    if (TextUtils.equals("1", status)) {
                        // The IM user id is built from createId, e.g. createId "123" becomes
                        // "MiYouImId_123", and createName is set as the friend remark.
                        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(String.format("MiYouImId_%s", createId));
                        application.setFriendRemark(createName);
                        V2TIMManager.getFriendshipManager().addFriend(application,
                                new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                                    @Override
                                    public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                        onAddFriendResult(v2TIMFriendOperationResult);
                                    }

                                    public void onAddFriendResult(V2TIMFriendOperationResult v2TIMFriendOperationResult) {

                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        ToastUtil.showToast(desc);
                                    }
                                });

                        // The notice message is sent right away and does not wait for addFriend to
                        // finish, so it goes out even if the friend add later fails.
                        CustomNoticeMessage noticeMessage = new CustomNoticeMessage();
                        noticeMessage.type = "notice";
                        noticeMessage.noticeType = "add_friend";
                        final String customMessage = com.alibaba.fastjson.JSON.toJSONString(noticeMessage);
                        String desc = "自定义提示消息";
                        // The same description string serves both as the message description and,
                        // as bytes, as the extension data.
                        ChatUtils.sendMessage2(ChatMessageBuilder
                                .buildCustomMessage(customMessage, desc, desc.getBytes()), createName, 1, createId);

                        EventBus.getDefault().post(new EventMessage("apply_add_friend"));
                    }

                    // Reloads after any server-accepted decision, approve or reject, so the
                    // handled item leaves the list.
                    getMessageList(mSrlLayout, true, 1);

                }
            }

            @Override
            public void onError(Call type, Exception e, int id) {
                super.onError(type, e, id);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
            }
        });
    }


    // 验证群申请
    private void pushGroupCompleteTask(String id, String status, int position, String groupId, int examineType) {

        if (mContext != null) {
            mContext.showLoadingDialog();
        }

        Map<String, Object> params = new HashMap<>();
        // t_id is put in unconverted into an Object map, so its JSON keeps its own type, unlike
        // the string form used by the other requests.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        // The key spellings are part of what this endpoint receives, so they must stay as they
        // are.
        params.put("exmaineId", id);
        params.put("exmaineStatus", status);
        params.put("content", "");

        OkHttpUtils.post()
                .url("http://api.backend.example:9090/chat_app/user/putExamine")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object o, int id) {
                handleGroupCompleteTaskResponse((BaseNewResponse<String>) o, id);
            }

            public void handleGroupCompleteTaskResponse(BaseNewResponse<String> response, int id) {

                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }

                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                if (response == null) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }

                ToastUtil.showToast(response.msg);
                if (response.code == 200) {
                    if (TextUtils.equals("1", status)) {
                        // Only type 3 approvals join the IM group named by groupId; type 2
                        // approvals just post the event and reload.
                        if (examineType == 3){
                            ChatUtils.joinGroup2(groupId, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int code, String desc) {
                                    ToastUtil.showToast(desc);
                                }
                            });
                        }
                        // Posted for every approval on this path, whatever the examineType.
                        EventBus.getDefault().post(new EventMessage("apply_add_friend"));
                    }

                    getMessageList(mSrlLayout, true, 1);

                }
            }

            @Override
            public void onError(Call type, Exception e, int id) {
                super.onError(type, e, id);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
            }
        });
    }

    private void PushWelfareApply(String id, String status) {

        if (mContext != null) {
            mContext.showLoadingDialog();
        }

        // Unlike the other requests, this one sends no user id, only the welfare id and the chosen
        // status.
        Map<String, String> params = new HashMap<>();
        params.put("welfareId", id);
        params.put("status", status);

        OkHttpUtils.post()
                .url("http://api.backend.example:9090/chat_app/user/agreeWelfare")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object o, int id) {
                handleWelfareApplyResponse((BaseNewResponse<Object>) o, id);
            }

            public void handleWelfareApplyResponse(BaseNewResponse<Object> response, int id) {

                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }

                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                if (response == null) {
                    ToastUtil.showToastRes(R.string.system_error);
                    return;
                }

                // On success the list is reloaded with no toast; the server message is shown only
                // on failure.
                if (response.code == 200) {
                    getMessageList(mSrlLayout, true, 1);
                }else {
                    ToastUtil.showToast(response.msg);
                }
            }

            @Override
            public void onError(Call type, Exception e, int id) {
                // Unlike the other two submit calls, a transport error here also shows a
                // system-error toast, once the dialog is closed and the host is still alive.
                super.onError(type, e, id);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }

                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

}
