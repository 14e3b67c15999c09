/*
 * Displays the replies nested under one store comment, using the parent comment's
 * commentChildrenData list by reference, so replies the parent adds show here after a refresh.
 * bindItem fills in the avatar, badge, author tag, decoded text (with a coloured reply prefix when
 * the reply targets another user), time slot and like state. Row taps go to
 * StoreCommentChildListener, which the parent adapter uses to insert replies. Likes are posted
 * with multiType 2, and a tag on the thumb view stops a late response from toggling a row that now
 * shows another reply. Avatar taps follow the same anonymous-room flow as the parent adapter.
 */
package com.torvania.miyou.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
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

public class StoreCommentChildAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    /**
     * Replaced by reference in setComments; in practice this is the parent bean's reply list, so
     * both adapters see the same items.
     */
    private List<StoreCommentChildrenBean> comments = new ArrayList<>();
    public StoreCommentChildListener listener;

    public StoreCommentChildAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StoreCommentChildViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holds the given list itself and redraws all rows; a null list shows nothing because
     * getItemCount returns 0.
     */
    public void setComments(List<StoreCommentChildrenBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * viewType is ignored; every reply uses the same layout.
     */
    public StoreCommentChildViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_comment_comment_layout, parent, false);
        return new StoreCommentChildViewHolder(view);
    }

    public void bindItem(StoreCommentChildViewHolder holder, int position) {
        final StoreCommentChildrenBean comment = comments.get(position);
        Glide.with(activity)
                .load(comment.userImg)
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_head)
                .into(holder.avatar);

        // The badge is hidden only when both flags are non-zero; otherwise userSuperVip 0 selects
        // the svip icon and any other value selects the vip icon.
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

        holder.nameText.setText(comment.userName);
        // An anonymous user never shows the author tag, even when isAuthor is 1.
        if (comment.isUserAnonymous == 1) {
            holder.authorText.setVisibility(View.GONE);
        } else {
            if (comment.isAuthor == 1) {
                holder.authorText.setVisibility(View.VISIBLE);
            } else {
                holder.authorText.setVisibility(View.GONE);
            }
        }
        String content = comment.comment;
        if (!TextUtils.isEmpty(content)) {
            try {
                // Turns percent escapes back into UTF-8 text before display.
                content = URLDecoder.decode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // A coverUserId of "0" means the reply targets nobody, so the text is shown plain;
            // otherwise a coloured prefix with coverUserName is added, and a null name becomes the
            // text "null" through String.valueOf.
            if (TextUtils.equals(comment.coverUserId, "0")) {
                FaceManager.handlerEmojiText(holder.contentText, content);
            } else {
                // user text is escaped so it is shown as text, not parsed as markup
                String replayStr = "<font color=\"#c09f72\"" + ">回复" + TextUtils.htmlEncode(String.valueOf(comment.coverUserName)) + "：" + "</font>" + TextUtils.htmlEncode(content);
                Spanned spanned = Html.fromHtml(replayStr);
                FaceManager.handlerEmojiText(holder.contentText, spanned);
            }
        } else {
            holder.contentText.setText("");
        }
        // The check reads the view's text, so the reply prefix counts toward the 9-character
        // limit; a short reply with a prefix can still move the time to the lower slot.
        if (holder.contentText.getText().toString().trim().length() > 9) {
            holder.timeBText.setText(TimeUtils.formatTimeAgo(comment.createTime));
            holder.timeText.setVisibility(View.INVISIBLE);
            holder.timeBText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setText(TimeUtils.formatTimeAgo(comment.createTime));
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeBText.setVisibility(View.GONE);
        }

        // State 0 draws the thumb as set and 1 as unset; with no default case, other values keep
        // the recycled view's previous state.
        switch (comment.likeCommentMulti) {
            case 0:
                holder.thumbsUp.setThumbUpState(true, comment.getGoodNum());
                break;
            case 1:
                holder.thumbsUp.setThumbUpState(false, comment.getGoodNum());
                break;
        }

        // The tag records which bean this view currently shows; the like response compares it by
        // identity before animating.
        holder.thumbsUp.setTag(R.id.th_clickgif, comment);
        holder.thumbsUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeComment(comment, position, holder.thumbsUp, comment.getLikeCommentMulti());
            }
        });

        // A tap anywhere on the row asks the listener to reply to this child; without a listener
        // the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onChildCommentClick(comment, position);
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!comment.isClick) {
                        // Tapping one's own avatar does nothing; a failed parseInt or missing user
                        // info is caught and logged.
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
    }

    public void setListener(StoreCommentChildListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    static class StoreCommentChildViewHolder extends RecyclerView.ViewHolder {

        private final TextView zanNum;
        private final ImageView avatar;
        private final TextView nameText;
        private final TextView contentText;
        private final ImageView vipBadge;
        private final TextView timeText;
        private final TextView timeBText;
        private final TextView authorText;
        private final ThumbsUpCountView thumbsUp;

        public StoreCommentChildViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_head);
            nameText = view.findViewById(R.id.tv_name);
            authorText = view.findViewById(R.id.tv_author);
            contentText = view.findViewById(R.id.tv_content);
            timeText = view.findViewById(R.id.tv_time);
            timeBText = view.findViewById(R.id.tv_time_b);
            zanNum = view.findViewById(R.id.tv_zan_num);
            vipBadge = view.findViewById(R.id.iv_viporsivp);
            thumbsUp = view.findViewById(R.id.th_clickgif);
        }
    }

    public interface StoreCommentChildListener {
        void onChildCommentClick(StoreCommentChildrenBean bean, int position);
    }

    /**
     * //点赞
     *
     * @param comment 评论
     */
    private void likeComment(StoreCommentChildrenBean comment, int position, ThumbsUpCountView thumbsUp, int likeType) {
        // Captured before the request; success sets the count one above or below this value.
        int goodNum = comment.getGoodNum();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", activity.getUserIdString());
        // multiType 2 together with commentMultiId marks a reply, unlike the parent's multiType 1
        // with commentId.
        paramsMap.put("multiType", 2);
        paramsMap.put("likeType", likeType);
        paramsMap.put("commentMultiId", comment.multiCommentId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/message/likeComment").addParams("param", JsonUtils.toJson(paramsMap)).build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseNewResponse<Object>) response, id);
            }

            public void handleResponse(BaseNewResponse<Object> response, int id) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {

                        // Example: likeType 0 with goodNum 3 stores state 1 and a count of 2;
                        // likeType 1 stores state 0 and a count of 4.
                        switch (likeType) {
                            case 0:
                                comment.setLikeCommentMulti(1);
                                comment.setGoodNum(goodNum - 1);
                                break;
                            case 1:
                                comment.setLikeCommentMulti(0);
                                comment.setGoodNum(goodNum + 1);
                                break;
                        }
                        // If the view was rebound to another reply before the response arrived,
                        // the tag no longer matches and the view is left alone; the bean is still
                        // updated, so the next bind shows the new state.
                        if (thumbsUp.getTag(R.id.th_clickgif) == comment) {
                            thumbsUp.toggleThumbUp();
                        }
                        // Broadcasts the reply id and its new state so other subscribed screens
                        // can match it.
                        EventBus.getDefault().post(new EventMessage("dynamic_details_two_zan", comment.multiCommentId, comment.likeCommentMulti));
                    }
                } else {
                    // Only a null response shows this toast; non-200 codes change nothing and stay
                    // silent.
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
     * Asks the server for an anonymous room with theId: status 3 opens the profile, 1 creates the
     * room and then opens the chat, 2 opens the existing chat, and anything else shows the server
     * message.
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
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(response.data);
                                String chatRoomId = jsonObject.getString("anonymousRoomNo");
                                int anonymousStatus = jsonObject.getIntValue("anonymousStatus");
                                String headImg = jsonObject.getString("headImg");
                                String roomName = jsonObject.getString("anonymousRoomName");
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
     * Opens the chat only after ChatUtils reports that the group was created; the error callback
     * does nothing.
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

            public void onCreated(String groupID) {
                ChatUtils.openChatWithDraft(chatRoomId, chatRoomName, chatType);
            }
        });
    }
}
