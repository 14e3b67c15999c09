/*
 * Displays top-level store comments as RecyclerView rows, and each row hosts a nested
 * StoreCommentChildAdapter for its replies. bindItem fills in the avatar, name, badge, decoded
 * emoji text, time slot and like state, then wires the clicks. Taps on the content and on child
 * rows go to StoreCommentListener with a CommentReplyCallback that inserts the returned reply JSON
 * into the comment's commentChildrenData; "check more" pages replies from the server; the avatar
 * opens an anonymous chat or a profile; the thumb toggles a like. Comment beans are changed in
 * place and shared with the child adapters, so loaded replies, pages and like counts survive
 * rebinds.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.hch.thumbsuplib.ThumbsUpCountView;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreCommentAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflation, Glide, the current user id and the finishing checks that every network
     * callback makes before touching the UI.
     */
    private BaseActivity activity;
    /**
     * Replaced by reference in setComments, so later changes to the caller's list show after the
     * next notify; getItemCount treats null as empty.
     */
    private List<StoreCommentDetailsCommentBean> comments = new ArrayList<>();
    /**
     * Sent as authorId when paging replies; click handlers read the field at click time, so
     * setAuthorId affects requests made after it.
     */
    private String authorId;
    public StoreCommentListener listener;
    /**
     * When non-empty, it is added to every reply-paging request as exceptCommentId.
     */
    private String exceptCommentId;

    public StoreCommentAdapter(BaseActivity activity, String authorId) {
        this.activity = activity;
        this.authorId = authorId;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StoreCommentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    /**
     * Holds the given list itself rather than a copy and redraws every row.
     */
    public void setComments(List<StoreCommentDetailsCommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * The position must lie between 0 and the list size, or List.add throws
     * IndexOutOfBoundsException; all rows are then redrawn.
     */
    public void addComment(int position, StoreCommentDetailsCommentBean bean) {
        comments.add(position, bean);
        notifyDataSetChanged();
    }

    public String getExceptCommentId() {
        return exceptCommentId;
    }

    public void setExceptCommentId(String exceptCommentId) {
        this.exceptCommentId = exceptCommentId;
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public StoreCommentViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_comment_layout, parent, false);
        return new StoreCommentViewHolder(view);
    }

    public void bindItem(final StoreCommentViewHolder holder, final int position) {
        // Final so that the click listeners below keep this exact bean and change it in place.
        final StoreCommentDetailsCommentBean comment = comments.get(position);
        Glide.with(activity)
                .load(comment.userImg)
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_head)
                .into(holder.avatar);
        holder.nameText.setText(comment.userName);
        // The badge is hidden only when both flags are non-zero; otherwise the svip icon shows
        // when userSuperVip is 0 and the vip icon shows when it is not.
        if (comment.userSuperVip != 0 && comment.userVip != 0) {
            holder.vipBadge.setVisibility(View.GONE);
        } else {
            holder.vipBadge.setVisibility(View.VISIBLE);
            if (comment.userSuperVip == 0) {
                holder.vipBadge.setImageResource(R.drawable.icon_user_svip);
            } else {
                holder.vipBadge.setImageResource(R.drawable.icon_user_vip);
            }
        }
        String content = comment.comment;
        if (!TextUtils.isEmpty(content)) {
            // The text is stored URL-encoded, so "a%20b" becomes "a b" and '+' becomes a space; a
            // malformed escape throws IllegalArgumentException, which is caught, so the raw text
            // is shown.
            try {
                content = URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            FaceManager.handlerEmojiText(holder.contentText, content);
        } else {
            holder.contentText.setText("");
        }
        // Text longer than 11 characters after trimming moves the time to the lower slot; the
        // check reads the view's text, which an empty comment leaves blank.
        if (holder.contentText.getText().toString().trim().length() > 11) {
            holder.timeBText.setText(TimeUtils.formatTimeAgo(comment.createTime));
            holder.timeText.setVisibility(View.INVISIBLE);
            holder.timeBText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setText(TimeUtils.formatTimeAgo(comment.createTime));
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeBText.setVisibility(View.GONE);
        }
        // State 0 draws the thumb as set and 1 as unset, each with the stored count; any other
        // value leaves whatever state the recycled view already had.
        switch (comment.likeComment) {
            case 0:
                holder.thumbsUp.setThumbUpState(true, comment.getGoodNum());
                break;
            case 1:
                holder.thumbsUp.setThumbUpState(false, comment.getGoodNum());
                break;
            default:
                break;
        }

        // A new layout manager and child adapter are made on each bind, and the child adapter
        // shares this comment's commentChildrenData list, so additions made here appear in it.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        holder.commentList.setLayoutManager(manager);
        StoreCommentChildAdapter childAdapter = new StoreCommentChildAdapter(activity);
        holder.commentList.setAdapter(childAdapter);
        // 如果无多条评论数据，评论数据不为空，把评论数据添加至多条评论列表
        if (comment.firstComment != null && comment.commentChildrenData.size() == 0) {
            // Once this item is in the list, the list is no longer empty, so later rebinds skip
            // this step and firstComment is never added twice.
            comment.commentChildrenData.add(comment.firstComment);
        }
        childAdapter.setComments(comment.commentChildrenData);
        childAdapter.setListener(new StoreCommentChildAdapter.StoreCommentChildListener() {
            @Override
            public void onChildCommentClick(StoreCommentChildrenBean bean, int position) {
                if (listener != null) {
                    // The parent screen performs the reply; a non-empty JSON result is inserted
                    // just after the tapped child (tapping index 0 inserts at 1), and the full
                    // refresh rebinds this row over the updated list.
                    listener.replyToChild(bean, position, new CommentReplyCallback() {
                        @Override
                        public void onReply(String result, int position) {
                            if (!TextUtils.isEmpty(result)) {
                                StoreCommentChildrenBean resultBean = new Gson().fromJson(result, StoreCommentChildrenBean.class);
                                comment.commentChildrenData.add(position + 1, resultBean);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
        // Shown while the server-side count exceeds the loaded replies, e.g. a count of 5 with 3
        // loaded shows the link and 3 of 3 hides it.
        if (comment.multiCommentCount > comment.commentChildrenData.size()) {
            holder.checkMore.setVisibility(View.VISIBLE);
        } else {
            holder.checkMore.setVisibility(View.GONE);
        }
        holder.checkMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMoreChildren(view, comment, authorId, position);
            }
        });

        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // A reply to the top-level comment is inserted at index 0 of its reply list,
                    // so it appears first.
                    listener.replyToComment(comment, position, new CommentReplyCallback() {
                        @Override
                        public void onReply(String result, int position) {
                            if (!TextUtils.isEmpty(result)) {
                                StoreCommentChildrenBean resultBean = new Gson().fromJson(result, StoreCommentChildrenBean.class);
                                comment.commentChildrenData.add(0, resultBean);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When isClick is false, tapping one's own avatar does nothing and any other
                    // avatar starts the anonymous-room request; when it is true, the profile
                    // opens. A failed parseInt or missing user info is caught and logged.
                    if (!comment.isClick) {
                        if (TextUtils.equals(comment.userId, String.valueOf(AppManager.getInstance().getUserInfo().t_id))) {
                            return;
                        }
                        openAnonymousChat(Integer.parseInt(comment.userId));
                    } else {
                        ActorUserInfosActivity.start(activity, Integer.parseInt(comment.userId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        holder.thumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current like state is sent as likeType, and the server response decides the
                // new state.
                likeComment(comment, position, holder.thumbsUp, comment.getLikeComment());
            }
        });
    }

    public void setListener(StoreCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Caches the row's views once per inflation so binding does not repeat the findViewById
     * lookups.
     */
    static class StoreCommentViewHolder extends RecyclerView.ViewHolder {

        private final ThumbsUpCountView thumbsUp;
        private final LinearLayout likeLayout;

        private final ImageView likeIcon;

        private final TextView likeNum;//点赞数量

        private final TextView zanNum;
        private final ImageView avatar;
        private final TextView nameText;
        private final TextView contentText;
        private final ImageView vipBadge;
        private final TextView timeText;
        private final TextView timeBText;
        private final RecyclerView commentList;
        private final TextView checkMore;

        public StoreCommentViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_head);
            nameText = view.findViewById(R.id.tv_name);
            contentText = view.findViewById(R.id.tv_content);
            timeText = view.findViewById(R.id.tv_time);
            timeBText = view.findViewById(R.id.tv_time_b);
            zanNum = view.findViewById(R.id.tv_zan_num);
            commentList = view.findViewById(R.id.rv_comment);
            checkMore = view.findViewById(R.id.tv_check_more);
            vipBadge = view.findViewById(R.id.iv_viporsivp);
            likeLayout = view.findViewById(R.id.ly_dianzhan);
            likeIcon = view.findViewById(R.id.iv_dianzhan);
            likeNum = view.findViewById(R.id.tv_dynamiclikenum);
            thumbsUp = view.findViewById(R.id.th_clickgif);

        }
    }

    /**
     * Implementors perform the reply and call the callback with the new reply as JSON; an empty
     * result leaves the list unchanged.
     */
    public interface StoreCommentListener {
        void replyToChild(StoreCommentChildrenBean bean, int position, CommentReplyCallback callback);

        void replyToComment(StoreCommentDetailsCommentBean comment, int position, CommentReplyCallback callback);
    }

    /**
     * //点赞
     *
     * @param comment 评论
     */
    private void likeComment(StoreCommentDetailsCommentBean comment, int position, ThumbsUpCountView thumbsUp, int likeType) {
        // Captured before the request, so the success handler sets the count relative to this
        // value rather than rereading the bean.
        int goodNum = comment.getGoodNum();
        Map<String, Object> paramsMap = new HashMap<>();
        // All fields are serialised into one JSON form field named param; multiType 1 together
        // with commentId marks a top-level comment.
        paramsMap.put("adminId", activity.getUserIdString());
        paramsMap.put("multiType", 1);
        paramsMap.put("commentId", comment.commentId);
        paramsMap.put("likeType", likeType);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/likeComment").addParams("param", JsonUtils.toJson(paramsMap)).build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object response, int id) {
                // The callback is raw-typed, so the response arrives as Object and is cast here.
                handleResponse((BaseNewResponse<Object>) response, id);
            }

            public void handleResponse(BaseNewResponse<Object> response, int id) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Only code 200 changes state; other codes are silent, and a null response shows a
                // toast.
                if (response != null) {
                    if (response.code == 200) {

                        // Example: likeType 1 with goodNum 5 leaves the bean at state 0 with a
                        // count of 6; likeType 0 with 5 gives state 1 and a count of 4.
                        switch (likeType) {
                            case 0:
                                comment.setLikeComment(1);
                                comment.setGoodNum(goodNum - 1);
                                break;
                            case 1:
                                comment.setLikeComment(0);
                                comment.setGoodNum(goodNum + 1);
                                break;
                        }
                        // Toggles the view captured at click time, whichever comment it is showing
                        // by then.
                        thumbsUp.toggleThumbUp();
                        // Broadcasts the comment id and its new state so other subscribed screens
                        // can sync their like display.
                        EventBus.getDefault().post(new EventMessage("dynamic_details_one_zan", comment.commentId, comment.likeComment));
                    }
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ToastUtil.showToast(activity.getString(R.string.system_error));
            }
        });
    }


    /**
     * Requests the next page of replies, 10 per page, based on the bean's own page counter, so
     * each comment pages independently.
     */
    private void loadMoreChildren(View view, StoreCommentDetailsCommentBean comment, String authorId, int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", activity.getUserIdString());
        paramsMap.put("authorId", authorId);
        paramsMap.put("commentId", comment.commentId);
        // Example: commentChildrenPage 0 asks for page 1, and the counter becomes 1 only after a
        // 200 response.
        paramsMap.put("page", comment.commentChildrenPage + 1);
        paramsMap.put("current", 10);
        if (!TextUtils.isEmpty(getExceptCommentId())) {
            paramsMap.put("exceptCommentId", getExceptCommentId());
        }
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/getCommentMulti").addParams("param", JsonUtils.toJson(paramsMap)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentChildrenBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCommentChildrenBean>> response, int id) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        comment.commentChildrenPage += 1;
                        // A non-empty page is appended and only this row is rebound; an empty page
                        // hides the tapped check-more view.
                        if (response.data != null && response.data.size() > 0) {
                            comment.commentChildrenData.addAll(response.data);
                            notifyItemChanged(position);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Asks the server for an anonymous room between the current user and theId, then acts on the
     * returned anonymousStatus.
     */
    private void openAnonymousChat(int theId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("userId", theId);

        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/createAnonymousRoom")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onResponse(BaseNewResponse<String> response, int id) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                // response.data is a JSON string, so it is parsed again with
                                // fastjson to read the room fields.
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.data);
                                String chatRoomId = jsonObject.getString("anonymousRoomNo");
                                int anonymousStatus = jsonObject.getIntValue("anonymousStatus");
                                String headImg = jsonObject.getString("headImg");
                                String roomName = jsonObject.getString("anonymousRoomName");
                                // Status 3 opens the profile instead; any status other than 1, 2
                                // or 3 shows the server message.
                                if (anonymousStatus == 3) {
                                    ActorUserInfosActivity.start(activity, theId);
                                } else if (anonymousStatus == 1) {//创建聊天室
                                    enterAnonymousRoom(chatRoomId, "6", roomName, headImg, theId);
                                } else if (anonymousStatus == 2) {//聊天
                                    ChatUtils.openChatWithDraft(chatRoomId, roomName, "6");
                                } else {
                                    ToastUtil.showToast(response.msg);
                                }
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * Creates the chat group through ChatUtils and opens the chat only on success; onError has an
     * empty body, so a failure opens nothing.
     */
    private void enterAnonymousRoom(String chatRoomId, String chatType, String chatRoomName, String avatarUrl, int userId) {
        ChatUtils.createMeetingGroup(chatRoomId, chatType, chatRoomName, avatarUrl, userId, new V2TIMValueCallback<String>() {

            @Override
            public void onSuccess(String s) {
                onCreated(s);
            }

            @Override
            public void onError(int code, String desc) {
            }

            // The returned groupID is not used; the chat opens with the room id from the server
            // response.
            public void onCreated(String groupID) {
                ChatUtils.openChatWithDraft(chatRoomId, chatRoomName, chatType);
            }
        });
    }

}
