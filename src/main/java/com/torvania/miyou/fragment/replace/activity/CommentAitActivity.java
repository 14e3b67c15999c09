/*
 * Shows the signed-in user's comment, @-mention and like notifications as a paged list, and lets
 * the user reply, like, or open the related post or profile from each row. getCommentAit loads
 * pages into CommentAitAdapter, using mSelectPosition as the filter and mCurrentPage as the paging
 * cursor; the title popup changes the filter, and pull-to-refresh or load-more fetch more rows.
 * Row taps call the like, reply-dialog or anonymous-room requests. EventBus events from detail
 * screens patch the like state of matching rows in place. Opening the screen also marks these
 * records as seen and posts a refresh event for the message list.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.adapter.CommentAitAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.CommentAitBean;
import com.torvania.miyou.bean.CommentAitPopBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.emoji.CommentInputHelper;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ 和评论消息
 */

public class CommentAitActivity extends BaseActivity {
    /**
     * Pull-to-refresh container; it is also passed as the RefreshLayout for the first load and for
     * each filter change, so those loads end its refresh state.
     */
    @BindView(R.id.srl_view)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.rv_comment_ait)
    RecyclerView mContentRv;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTitle; //标题
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_indicate)
    ImageView mIvTitleIndicate;

    private CommentAitAdapter mCommentAitAdapter;
    /**
     * Last page loaded successfully. A refresh resets it to 1, and it grows only when a load-more
     * response returns data, so a failed load-more retries the same page next time.
     */
    private int mCurrentPage = 1;
    /**
     * Starts true and is flipped once on each title click and again when the popup closes;
     * showAnimation reads it to pick the arrow's rotation direction.
     */
    private boolean mMyPageIsOpen = true;
    /**
     * Index of the selected row in the title popup (0 to 3). It is sent to the server as
     * recordType, so 0 is the default filter.
     */
    private int mSelectPosition;//当前选择排序


    /**
     * Replaced each time a reply dialog opens; toCommentReply reads its anonymous button to fill
     * isUserAnonymous.
     */
    private CommentInputHelper mInputLayoutHelper; //评论键盘相关

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_comment_ait);
    }

    @Override
    protected void onContentAdded() {
        // Registration is paired with the unregister in onDestroy; refreshMyAlbum receives events
        // only while registered.
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(linearLayoutManager);
        // Created with no data; getCommentAit fills it later, and the empty view below shows until
        // then.
        mCommentAitAdapter = new CommentAitAdapter(R.layout.item_comment_ait_layout, null);
        mContentRv.setAdapter(mCommentAitAdapter);
        mCommentAitAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        // Child views of a row: the like button, the reply text, and by default any other
        // clickable child, treated as the avatar.
        mCommentAitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommentAitBean commentAitBean = (CommentAitBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ib_zan: //添加喜欢
                        doCommentLike(commentAitBean, position);
                        break;
                    case R.id.tv_reply:
                        showCommentDialog(commentAitBean);
                        break;
                    default: //头像
                        // isClick true opens the profile directly; otherwise the code asks the
                        // server for an anonymous chat room with that user.
                        if (commentAitBean.isClick) {
                            ActorUserInfosActivity.start(mContext, commentAitBean.userId);
                        } else {
                            // The user's own entry does nothing, so no room is requested with
                            // oneself.
                            if (commentAitBean.userId == AppManager.getInstance().getUserInfo().t_id) {
                                return;
                            }
                            createAnonymous(commentAitBean.userId);
                        }
                        break;
                }
            }
        });

        mCommentAitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentAitBean bean = (CommentAitBean) adapter.getItem(position);
                // The id passed on depends on commentType: 1 gives commentId, 2 gives
                // commentMultiId, and any other value leaves it null.
                String commentId = null;
                if (bean.commentType == 1) {
                    commentId = bean.commentId;
                } else if (bean.commentType == 2) {
                    commentId = bean.commentMultiId;
                }
                // trendsType 1 opens DynamicDetailsActivity, 2 opens StoreCommentActivity, and any
                // other value ignores the tap.
                if (bean.trendsType == 1) {
                    DynamicDetailsActivity.startActivity(mContext, bean.trendsId + ""
                            , bean.authorId, bean.commentType + "", commentId);
                } else if (bean.trendsType == 2) {
                    StoreCommentActivity.startActivity(CommentAitActivity.this, bean.trendsId + "", bean.authorId, bean.commentType + "", commentId);
                }
            }
        });
        // First load uses the current filter (initially 0) and page 1, in refresh mode, so it
        // replaces the adapter data.
        getCommentAit(mRefresh, true, 1);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommentAit(refreshLayout, true, 1);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last loaded one, for example page 3 after pages 1
                // and 2; mCurrentPage advances only in the response.
                getCommentAit(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // Runs once per screen creation, independently of the list load.
        doMessageAitRead();
    }


    @OnClick({R.id.iv_back, R.id.rl_top})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_top:
                // Flip before animating so the arrow rotates toward the open state; the popup's
                // dismiss listener flips it back.
                mMyPageIsOpen = !mMyPageIsOpen;
                showAnimation(mIvTitleIndicate);
                showPop(mRlTitle);
                break;
            default:
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may touch the adapter directly. Events carry the id in
     * message.artist and the new like state in message.duration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage message) {
        //添加评论或者点赞回来刷新
        if (TextUtils.equals(message.title, "dynamic_details_one_zan")) {
            if (mCommentAitAdapter != null) {
                List<CommentAitBean> list = mCommentAitAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    CommentAitBean commentBean = list.get(i);
                    // Ids are compared as strings, so a numeric or string commentId both match the
                    // event's text id; every matching row is updated, not just the first.
                    if (TextUtils.equals(commentBean.commentId + "", message.artist)) { //点击的
                        commentBean.likeComment = message.duration;
                        mCommentAitAdapter.notifyItemChanged(i);
                    }
                }
            }

        } else if (TextUtils.equals(message.title, "dynamic_details_two_zan")) {
            //点赞的
            if (mCommentAitAdapter != null) {
                List<CommentAitBean> list = mCommentAitAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    CommentAitBean commentBean = list.get(i);
                    // Same update as above, but matched on commentMultiId for the second event
                    // title.
                    if (TextUtils.equals(commentBean.commentMultiId + "", message.artist)) { //点击的
                        commentBean.likeComment = message.duration;
                        mCommentAitAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Rotates the view about its centre over 150 ms, in the direction set by mMyPageIsOpen.
     */
    public void showAnimation(View targetView) {
        float cX = targetView.getWidth() / 2f;
        float cY = targetView.getHeight() / 2f;
        // With mMyPageIsOpen false (popup opening) it turns 0 to 180 degrees; once the dismiss
        // flips it back to true it turns 180 to 0.
        RotateAnimation ra = new RotateAnimation(mMyPageIsOpen ? 180 : 0, mMyPageIsOpen ? 0 : 180, cX, cY);
        ra.setDuration(150);
        // Keeps the end angle after the animation, otherwise the arrow would snap back to 0
        // degrees.
        ra.setFillAfter(true);
        targetView.startAnimation(ra);
    }
    private void showPop(View view) {
        // A new popup and adapter are built on every title click; only mSelectPosition carries the
        // previous choice over.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_ait_pop, null);
        PopupWindow popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        //初始化数据
        RecyclerView rvSort = popView.findViewById(R.id.rv_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(this));
        List<CommentAitPopBean> data = new ArrayList<>();
        data.add(new CommentAitPopBean(R.drawable.ic_message_all, "全部消息", false));
        data.add(new CommentAitPopBean(R.drawable.ic_message_comment, "评论", false));
        data.add(new CommentAitPopBean(R.drawable.ic_message_ait, "@我的", false));
        data.add(new CommentAitPopBean(R.drawable.ic_message_zan, "赞", false));
        // Marks the current filter row; mSelectPosition must stay within the four rows added
        // above.
        data.get(mSelectPosition).isSelect = true;
        BaseQuickAdapter<CommentAitPopBean, BaseViewHolder> popAdapter = new BaseQuickAdapter<CommentAitPopBean, BaseViewHolder>(R.layout.item_comment_ait_pop_layout) {
            @Override
            protected void convert(BaseViewHolder helper, CommentAitPopBean item) {
                ((TextView) helper.getView(R.id.tv_content)).setCompoundDrawablesRelativeWithIntrinsicBounds(item.drawable, 0, 0, 0);
                ((TextView) helper.getView(R.id.tv_content)).setText(item.content);
                helper.setVisible(R.id.iv_select, item.isSelect);
            }
        };
        rvSort.setAdapter(popAdapter);
        popAdapter.setNewData(data);
        popAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentAitPopBean bean = (CommentAitPopBean) adapter.getItem(position);
                // The row's index becomes the recordType filter, and the list reloads from page 1
                // in refresh mode, replacing the old rows.
                mSelectPosition = position;
                mTvTitle.setText(bean.content);
                getCommentAit(mRefresh, true, 1);
                popupWindow.dismiss();
            }
        });

        popupWindow.setAnimationStyle(R.style.MessageAitPopAniStyle);
        popupWindow.showAsDropDown(view);
        // Any dismissal, whether by a row pick or a tap outside (the popup is focusable), restores
        // the flag and rotates the arrow back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyPageIsOpen = !mMyPageIsOpen;
                showAnimation(mIvTitleIndicate);
            }
        });
    }


    /**
     * Builds a bottom-aligned, screen-width reply dialog for one row; the send callback posts the
     * reply and closes the dialog.
     */
    private void showCommentDialog(CommentAitBean commentAitBean) {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_input, null);
        // The input helper's anonymous mode follows the row's isAnonymous being 1.
        mInputLayoutHelper = new CommentInputHelper(this, view, commentAitBean.isAnonymous == 1, false);
        mInputLayoutHelper.getEditText().setHint(String.format("回复%s", commentAitBean.userName));
        mInputLayoutHelper.setSendListener(new CommentInputHelper.CommentInputListener() {
            @Override
            public void onSend(String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("评论内容不能为空");
                    return;
                }
                // For commentType 1 the reply target id sent is "0"; for 2 it is the row's userId.
                // Other types send nothing, yet the dialog still closes.
                if (commentAitBean.commentType == 1) {
                    toCommentReply("0", content, commentAitBean.commentId, commentAitBean.commentMultiId, commentAitBean.authorId);
                } else if (commentAitBean.commentType == 2) {
                    toCommentReply(commentAitBean.userId + "", content, commentAitBean.commentId, commentAitBean.commentMultiId, commentAitBean.authorId);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        // The dialog width is taken from the full display width.
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Fetches one page of 10 records for the current filter. isRefresh decides whether to replace
     * or append rows, and which RefreshLayout finish call ends the spinner.
     */
    private void getCommentAit(RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, Object> pamars = new HashMap<>();
        pamars.put("adminId", getUserId());
        pamars.put("page", page);
        // Page size sent to the server; the checks for 10 below rely on this same number.
        pamars.put("current", 10);
        pamars.put("recordType", mSelectPosition);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/getCommentRecordList").addParams("param", JsonUtils.toJson(pamars)).build().execute(new ResponseCallback2<BaseNewResponse<List<CommentAitBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<CommentAitBean>> response, int id) {
                // Responses that arrive after the activity starts finishing are dropped, so no
                // finished views are touched.
                if (isFinishing()) return;
                if (response != null && response.code == 200) {
                    List<CommentAitBean> data = response.data;
                    if (data != null) {
                        int size = data.size();
                        if (isRefresh) {
                            mCurrentPage = 1;
                            mCommentAitAdapter.setNewData(data);
                            refreshLayout.finishRefresh();
                            // A full page of 10 turns load-more back on after an earlier short
                            // page disabled it; a short page falls through to the no-more-data
                            // call below.
                            if (size >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            mCurrentPage++;
                            // Appends to the existing rows. For example, page 2 returning 4 rows
                            // makes mCurrentPage 2 and then triggers no-more-data.
                            mCommentAitAdapter.addData((Collection<? extends CommentAitBean>) data);
                            if (size >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Fewer than 10 rows, including an empty list, means the last page was
                        // reached, for both refresh and load-more.
                        if (size < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // A null data list is treated as the end of the data.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A non-200 or null response only stops the active spinner; data and paging
                    // state stay as they were.
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's error handling runs first, then the spinner is stopped,
                // unless the activity is finishing.
                super.onError(call, e, id);
                if (isFinishing()) return;
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

        });
    }

    /**
     * Posts a reply with the given ids and the URL-encoded text, then only shows a toast; the list
     * is not reloaded here.
     */
    private void toCommentReply(String replyToId, String content, String multiId, String commentId, String authorId) {
        try {
            // URL-encoding happens before the text is put into the JSON param, so the server
            // receives the encoded form. If encoding throws, the raw text is sent.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", replyToId);//评论回复人id
        param.put("commentId", multiId);//评论id
        param.put("authorId", authorId);//动态作者id
        param.put("commentContent", content);
        param.put("adminId", getUserId());
        param.put("commentMultiId", commentId);
        // Anonymity is read from the last created input helper's button; with no helper it is 0.
        param.put("isUserAnonymous", mInputLayoutHelper != null && mInputLayoutHelper.getAnonymousButton().isSelected() ? 1 : 0);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/discussComment").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<StoreCommentChildrenBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreCommentChildrenBean> response, int id) {
                if (isFinishing()) return;
                if (response != null) {
                    // The server's message is shown for any non-null response, whatever its code.
                    ToastUtil.showToast(response.msg);
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) return;
                ToastUtil.showToast(getString(R.string.system_error));
            }

        });
    }


    /**
     * 添加或者取消评论喜欢
     */
    private void doCommentLike(CommentAitBean commentBean, int position) {
        // Sends the row's current like state as likeType and flips it locally only after a 200
        // response.
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", getUserId());
        // The id key depends on commentType: 1 sends commentId, 2 sends commentMultiId, and other
        // types send neither.
        param.put("multiType", commentBean.commentType);
        if (commentBean.commentType == 1) {
            param.put("commentId", commentBean.commentId);
        } else if (commentBean.commentType == 2) {
            param.put("commentMultiId", commentBean.commentMultiId);
        }
        // This is the state before the toggle: a row with likeComment 0 sends 0, and on success
        // becomes 1.
        param.put("likeType", commentBean.likeComment);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/likeComment").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) return;
                if (response != null) {
                    if (response.code == 200) {
                        // Any non-zero value is treated as liked and flips to 0.
                        commentBean.likeComment = commentBean.likeComment == 0 ? 1 : 0;
                        if (mCommentAitAdapter != null) {
                            // Uses the position captured at click time; if the list was replaced
                            // in between, this redraws whatever row is now at that index.
                            mCommentAitAdapter.notifyItemChanged(position);
                        }
                    }
                    ToastUtil.showToast(response.msg);
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) return;
                ToastUtil.showToast(mContext.getString(R.string.system_error));
            }
        });
    }


    /**
     * Tells the server the records were seen. It has no onError override, so failures are handled
     * only by the base callback.
     */
    private void doMessageAitRead() {
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", getUserId());
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/seeCommentRecord").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) return;
                if (response != null && response.code == 200) {
                    //刷新消息数量
                    EventBus.getDefault().post(new EventMessage("message_list_one_refresh"));
                }
            }
        });
    }
    /**
     * Creates a chat group for the given room number and type; on success it sends a notice
     * message to the group and opens the chat.
     */
    private void createTGroup(String no, String type, String title, String imgUrl,int userId) {
        ChatUtils.createMeetingGroup(no, type,
                title, imgUrl, userId, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The success path is delegated to onCreated, a plain method of this anonymous
                // callback.
                onCreated(s);
            }

            public void onCreated(String s) {
                // The same text is used as the message's description and, as bytes, its extension
                // data.
                String customText = "自定义提示消息";
                //创建成功,发送自定义消息
                CustomNoticeMessage customNotice = new CustomNoticeMessage();
                customNotice.type = "notice";
                // Marks the notice as the creation hint for a new anonymous room.
                customNotice.noticeType = "anonymous_new";   //匿名房间创建提示语
                ChatUtils.sendMessage2(ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(customNotice),
                        customText, customText.getBytes()), title, 2, no);

                //跳转到聊天页面
                ChatUtils.openChatWithDraft(no, title, type);
            }

            @Override
            public void onError(int error, String errorMessage) {
                // Group creation failure shows only a generic error and does not open the chat.
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * Asks the server for an anonymous room with the given user and acts on the returned status:
     * open the profile, create a group, or open the existing chat.
     */
    private void createAnonymous(int userIdAnony) {
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        param.put("userId", userIdAnony);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/createAnonymousRoom").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<String>>() {
            @Override
            public void onResponse(BaseNewResponse<String> response, int id) {
                // mContext is checked for null as well as finishing, so a late response does
                // nothing.
                if (mContext == null || mContext.isFinishing()) return;
                if (response != null) {
                    if (response.code == 200) {
                        // The data field holds a JSON string, parsed here to read the room fields.
                        JSONObject json = JSON.parseObject(response.data);
                        String roomNo = json.getString("anonymousRoomNo");
                        int roomStatus = json.getIntValue("anonymousStatus");
                        String headImg = json.getString("headImg");
                        String roomName = json.getString("anonymousRoomName");
                        // Status 3 opens the profile, 1 creates a new group of type "6", 2 opens
                        // the existing chat, and any other status shows the server message.
                        if (roomStatus == 3) {
                            ActorUserInfosActivity.start(mContext, userIdAnony);
                        } else if (roomStatus == 1) {
                            createTGroup(roomNo, "6", roomName,headImg,userIdAnony);
                        } else if (roomStatus == 2) {
                            ChatUtils.openChatWithDraft(roomNo, roomName, "6");
                        } else {
                            ToastUtil.showToast(response.msg);
                        }
                        // Ends the handling of a 200 response; a non-null, non-200 response falls
                        // through and shows nothing.
                        return;
                    }
                } else {
                    // Only a null response shows the generic error.
                    ToastUtil.showToastRes(R.string.system_error);
                }

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) return;
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }
}
