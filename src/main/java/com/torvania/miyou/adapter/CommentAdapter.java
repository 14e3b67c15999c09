/*
 * Binds a list of comment beans into rows showing the author's avatar, name, VIP badge,
 * URL-decoded emoji text, relative time, like state and a nested reply list, and turns taps on a
 * row into network or navigation actions. The host supplies data through setComments or addComment
 * and handles replies through a CommentListener. The adapter hands that listener a
 * CommentReplyCallback, and a JSON reply passed back is parsed with Gson, inserted into the bean's
 * commentChildrenData and redrawn. Likes, reply paging and the anonymous-room lookup post a JSON
 * "param" with OkHttpUtils and write results back into the same bean objects the list holds, so
 * later binds show the new state.
 */
package com.torvania.miyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreCommentChildrenBean;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.im.GroupChatActivity;
import com.torvania.miyou.listener.CommentReplyCallback;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.hch.thumbsuplib.ThumbsUpCountView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CommentAdapter: 评论列表适配器
 *
 * 显示评论内容、表情、时间、点赞，以及每条评论下的子评论列表
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host activity used for inflating, Glide, string resources, the current user id and starting
     * activities; each overridden HTTP callback returns early if it is null or finishing.
     */
    private BaseActivity activity;
    /**
     * setComments assigns the caller's list directly, so beans mutated here (likes, page numbers,
     * added replies) are the same objects the caller holds.
     */
    private List<StoreCommentDetailsCommentBean> comments = new ArrayList<>();
    /**
     * May stay null, in which case tapping a comment row or a child reply does nothing.
     */
    public CommentListener listener;
    /**
     * Sent as authorId when paging more replies for a comment.
     */
    private String authorId;

    public CommentAdapter(BaseActivity activity, String authorId) {
        this.activity = activity;
        this.authorId = authorId;
    }

    /**
     * Replaces the whole list and redraws every row; a null list is tolerated by getItemCount,
     * which then reports zero rows.
     */
    public void setComments(List<StoreCommentDetailsCommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Inserts at the given index, for example 0 to put a new comment on top, then refreshes all
     * rows rather than only the inserted one.
     */
    public void addComment(int position, StoreCommentDetailsCommentBean commentBean) {
        this.comments.add(position, commentBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_active_comment_recycler_layout, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StoreCommentDetailsCommentBean commentBean = comments.get(position);
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder.
        CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // A null entry is skipped entirely and none of the row's views or listeners are set.
        if (commentBean != null) {
            // 1. 头像
            Glide.with(activity).load(commentBean.userImg)
                    .transform(new GlideCircleTransform(activity))
                    .placeholder(R.drawable.default_head)
                    .into(viewHolder.headImage);
            // 2. 昵称
            viewHolder.nickText.setText(commentBean.userName);

            // The badge shows when either field equals 0; userSuperVip == 0 is tested first and
            // picks the svip drawable, otherwise userVip == 0 picks the plain VIP drawable.
            // Example: userSuperVip 1 with userVip 0 gives the VIP icon, and both non-zero hides
            // the badge.
            if (commentBean.userSuperVip == 0 || commentBean.userVip == 0) {
                viewHolder.vipIcon.setVisibility(View.VISIBLE);
                if (commentBean.userSuperVip == 0) {
                    viewHolder.vipIcon.setImageResource(R.drawable.icon_user_svip);
                } else {
                    viewHolder.vipIcon.setImageResource(R.drawable.icon_user_vip);
                }
            } else {
                viewHolder.vipIcon.setVisibility(View.GONE);
            }
            // 3. 评论内容
            String contentText = commentBean.comment;
            // Empty text is set explicitly so a recycled holder does not keep the previous row's
            // content.
            if (!TextUtils.isEmpty(contentText)) {
                // URLDecoder turns %XX sequences back into UTF-8 text and '+' into a space; a
                // malformed escape throws IllegalArgumentException, and then the undecoded string
                // is shown as is.
                try {
                    contentText = URLDecoder.decode(contentText,"UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // The text reaches the view through FaceManager rather than setText, and this must
                // happen before the time check below, which reads the view's text back.
                FaceManager.handlerEmojiText(viewHolder.contentText, contentText);
            } else {
                viewHolder.contentText.setText("");
            }
            // 4. 评论时间，内容超过11个字符时改用 tv_time_b 显示
            String dateStr = TimeUtils.formatTimeAgo(commentBean.createTime);
            // The length is taken from the view's current text after trimming. The long case makes
            // tv_time INVISIBLE, so it keeps its space in the layout, while the short case makes
            // tv_time_b GONE. Example: a 12-character comment uses tv_time_b; an 11-character one
            // uses tv_time.
            if (viewHolder.contentText.getText().toString().trim().length()>11) {
                viewHolder.timeTextB.setText(dateStr);
                viewHolder.timeText.setVisibility(View.INVISIBLE);
                viewHolder.timeTextB.setVisibility(View.VISIBLE);
            } else {
                viewHolder.timeText.setText(dateStr);
                viewHolder.timeText.setVisibility(View.VISIBLE);
                viewHolder.timeTextB.setVisibility(View.GONE);
            }
            //6.是否点赞
            switch (commentBean.likeComment) {
                // likeComment 0 draws the thumb in its up state and 1 draws it off; the count
                // passed along is what the view displays.
                case 0:
                    viewHolder.likeView.setThumbUpState(true, commentBean.getGoodNum());
                    break;

                case 1:
                    viewHolder.likeView.setThumbUpState(false, commentBean.getGoodNum());
                    break;
            }

            // The current likeComment is sent as likeType; toggleLike changes the bean and the
            // view only after the server answers with code 200.
            viewHolder.likeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLike(commentBean, position, viewHolder.likeView, commentBean.getLikeComment());
                }
            });

            // 5. 子留言列表
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            // A fresh layout manager and child adapter are built on every bind, so reply state
            // lives only in commentChildrenData, not in the child adapter.
            viewHolder.replyList.setLayoutManager(linearLayoutManager);
            StoreCommentChildAdapter childAdapter = new StoreCommentChildAdapter(activity);
            viewHolder.replyList.setAdapter(childAdapter);
            
            // 如果有第一条留言但列表为空，则添加第一条留言到列表
            if (commentBean.firstComment != null && commentBean.commentChildrenData.size() == 0) {
                // Adding to the bean's own list means the next bind finds it non-empty, so
                // firstComment is inserted once per list.
                commentBean.commentChildrenData.add(commentBean.firstComment);
            }
            // The child adapter is handed the bean's list, so replies added to commentChildrenData
            // appear once this row is bound again.
            childAdapter.setComments(commentBean.commentChildrenData);
            
            // 子条目点击 - 回复该子评论，回复成功后插入到其后面
            childAdapter.setListener(new StoreCommentChildAdapter.StoreCommentChildListener() {
                @Override
                public void onChildCommentClick(StoreCommentChildrenBean commentChildrenBean, int position) {
                    if (listener != null) {
                        // The host performs the reply; onReply gets the created reply as JSON plus
                        // the tapped child's index, and the reply goes right after that child.
                        // Example: replying to child 2 inserts at index 3.
                        listener.onChildReply(commentChildrenBean, position, new CommentReplyCallback() {
                            @Override
                            public void onReply(String comment, int index) {
                                if (!TextUtils.isEmpty(comment)) {
                                    StoreCommentChildrenBean temp = new Gson().fromJson(comment,StoreCommentChildrenBean.class);
                                    commentBean.commentChildrenData.add(index + 1, temp);
                                    // A full refresh rebinds this row, which rebuilds the child
                                    // adapter from the updated list.
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            // 6.查看更多的显示和隐藏
            if (commentBean.multiCommentCount > commentBean.commentChildrenData.size()) {
                // Visible while the server's total exceeds what is loaded: multiCommentCount 5
                // with 3 loaded shows it, and it hides once 5 are loaded.
                viewHolder.moreText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.moreText.setVisibility(View.GONE);
            }
            // 查看更多按钮 - 加载更多回复
            viewHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the row index captured when this row was bound.
                    loadMoreReplies(v,commentBean,authorId, position);
                }
            });
            // 整个评论条目点击 - 回复该评论，回复成功后插入到子列表顶部
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentReply(commentBean, position, new CommentReplyCallback() {
                            @Override
                            public void onReply(String comment, int index) {
                                if (!TextUtils.isEmpty(comment)) {
                                    StoreCommentChildrenBean temp = new Gson().fromJson(comment,StoreCommentChildrenBean.class);
                                    // The index passed to onReply is not used here; a top-level
                                    // reply always goes to index 0 of the child list.
                                    commentBean.commentChildrenData.add(0,temp);
                                    notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            });
            viewHolder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // isClick false leads to an anonymous chat with the author, except on
                        // one's own comment, which does nothing; isClick true opens the author's
                        // profile. userId is a String, and a parseInt failure, like any other
                        // exception here, is only printed.
                        if (!commentBean.isClick) {
                            if(TextUtils.equals(commentBean.userId,String.valueOf(AppManager.getInstance().getUserInfo().t_id))){
                                return;
                            }
                            openAnonymousChat(Integer.parseInt(commentBean.userId));
                        }else{
                            ActorUserInfosActivity.start(activity,Integer.parseInt(commentBean.userId));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Guards against setComments(null).
        return null == comments ? 0 : comments.size();
    }

    /**
     * Sends the current state as likeType and, only on code 200, flips likeComment and adjusts
     * goodNum from the value read before the request, then toggles the view. Example: likeComment
     * 0 with goodNum 5 becomes 1 and 4; likeComment 1 with goodNum 5 becomes 0 and 6.
     */
    private void toggleLike(StoreCommentDetailsCommentBean commentBean,int position,ThumbsUpCountView likeView, int status) {
        int goodNum=commentBean.getGoodNum();
        Map<String, Object> paramsMap = new HashMap<>();
        // The user id comes from the activity, which is why a BaseActivity is required.
        paramsMap.put("adminId", (activity).getUserIdString());
        paramsMap.put("multiType",1);
        paramsMap.put("commentId",commentBean.commentId);
        paramsMap.put("likeType",status);
        String params = JsonUtils.toJson(paramsMap);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/message/likeComment")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if ((activity) == null || (activity).isFinishing()) {
                            return;
                        }
                        // A non-null response with a code other than 200 changes nothing and shows
                        // no message; only a null response shows the toast.
                        if (response != null) {
                            if (response.code == 200) {
                                switch (status) {
                                    case 0:
                                        commentBean.setLikeComment(1);
                                        commentBean.setGoodNum(goodNum-1);
                                        break;
                                    case 1:
                                        commentBean.setLikeComment(0);
                                        commentBean.setGoodNum(goodNum+1);
                                        break;
                                }
                                // Reached only after the bean is updated on success, so a failed
                                // request leaves both the bean and the view unchanged.
                                likeView.toggleThumbUp();
                            }
                        } else {
                            ToastUtil.showToast("服务器异常");
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if ((activity) == null || (activity).isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast((activity).getString(R.string.system_error));
                    }
                });
    }

    /**
     * Asks the server for an anonymous room between the current user and userId, then acts on
     * anonymousStatus in the returned JSON. Status 3 opens the user's profile, 1 creates the group
     * through createGroupAndOpenChat before opening it, 2 opens the group chat directly, and any
     * other value shows the server's message.
     */
    private void openAnonymousChat(int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId",  AppManager.getInstance().getUserInfo().t_id);
        map.put("userId", userId);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/createAnonymousRoom")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                    @Override
                    public void onResponse(BaseNewResponse<String> response, int id) {
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                // response.data is itself a JSON string parsed with fastjson; a
                                // missing anonymousStatus reads as 0 and falls to the message
                                // toast.
                                com.alibaba.fastjson.JSONObject dataJson = com.alibaba.fastjson.JSON.parseObject(response.data);
                                String roomId = dataJson.getString("anonymousRoomNo");
                                int anonymousStatus = dataJson.getIntValue("anonymousStatus");
                                String roomHeadImg = dataJson.getString("headImg");
                                String roomName = dataJson.getString("anonymousRoomName");
                                if(anonymousStatus == 3){
                                    ActorUserInfosActivity.start(activity,userId);
                                }else if(anonymousStatus == 1){
                                    // Group type "6" is carried into both the created group and
                                    // the ChatInfo.
                                    createGroupAndOpenChat(roomId, "6", roomName, roomHeadImg, userId);
                                }else if(anonymousStatus == 2){
                                    // Same ChatInfo as the status 1 path, but without
                                    // setAnonymousIsFirst.
                                    ChatInfo chatInfo = new ChatInfo();
                                    chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                                    chatInfo.setId(roomId);
                                    chatInfo.setGroupType("6");
                                    chatInfo.setChatName(roomName);
                                    Intent intent = new Intent(activity, GroupChatActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("chatInfo", chatInfo);
                                    activity.startActivity(intent);
                                }else{
                                    ToastUtil.showToast(response.msg);
                                }
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * Creates the group through ChatUtils and, only on success and while the activity is alive,
     * opens GroupChatActivity with a ChatInfo marked setAnonymousIsFirst(true). A failure is only
     * logged, so the user sees nothing.
     */
    private void createGroupAndOpenChat(String roomId, String groupType, String roomName, String avatarUrl, int userId) {
        ChatUtils.createMeetingGroup(roomId, groupType, roomName, avatarUrl, userId, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.log("创建群成功, 群ID: " + s);
                // Checked after logging, so success is recorded even when the screen has already
                // closed.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setId(roomId);
                chatInfo.setGroupType(groupType);
                chatInfo.setChatName(roomName);
                chatInfo.setAnonymousIsFirst(true);
                Intent intent = new Intent(activity, GroupChatActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("chatInfo", chatInfo);
                activity.startActivity(intent);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.log("创建群失败, 群ID: " + code + msg);
            }
        });
    }

    /**
     * 加载更多回复 - 查看更多按钮的回调
     * 
     * @param commentBean 当前评论数据项，包含commentChildrenData列表
     * @param position 该评论在RecyclerView中的位置
     */
    private void loadMoreReplies(View v,StoreCommentDetailsCommentBean commentBean, String s, int position) {
        // 获取下一页评论数据，页码加1
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("adminId", (activity).getUserIdString());
        // s carries the authorId the adapter was built with.
        paramsMap.put("authorId",s);
        paramsMap.put("commentId",commentBean.commentId);
        // Asks for the page after the last one stored on the bean, with 10 sent as current.
        // Example: commentChildrenPage 0 requests page 1.
        paramsMap.put("page",commentBean.commentChildrenPage+1);
        paramsMap.put("current",10);
        String params = JsonUtils.toJson(paramsMap);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/message/getCommentMulti")
                .addParams("param", params)
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentChildrenBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentChildrenBean>> response, int id) {
                        if ((activity) == null || (activity).isFinishing()) {
                            return;
                        }
                        // On code 200 the page counter advances even when the page is empty, so
                        // the next tap asks for the following page rather than repeating this one.
                        if (response != null&&response.code==200) {
                            commentBean.commentChildrenPage++;
                            if (response.data != null && response.data.size() > 0) {
                                // New replies are appended after those already shown, and only
                                // this row is rebound, which rebuilds its child list and rechecks
                                // whether the more button stays visible.
                                commentBean.commentChildrenData.addAll(response.data);
                                notifyItemChanged(position);
                            }
                        }
                    }
                });
    }

    /**
     * CommentListener 接口 - 评论条目和子评论条目的点击回调
     */
    public interface CommentListener {
        /**
         * 点击整个评论条目
         *
         * @param commentBean 当前评论数据项
         * @param position 该评论在RecyclerView中的位置
         * @param callback 回复完成后的回调
         */
        void onCommentReply(StoreCommentDetailsCommentBean commentBean, int position, CommentReplyCallback callback);

        /**
         * 点击子评论条目
         *
         * @param commentChildrenBean 当前子评论数据项
         * @param position 该子评论在子列表中的位置
         * @param callback 回复完成后的回调
         */
        void onChildReply(StoreCommentChildrenBean commentChildrenBean, int position, CommentReplyCallback callback);
    }

    /**
     * CommentViewHolder: 评论项的ViewHolder
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;           // 用户头像
        TextView nickText;             // 用户昵称
        TextView contentText;          // 评论内容
        TextView timeText;             // 时间(内容较短时)
        TextView deleteText;           // 删除
        TextView likeCountText;        // 点赞数
        TextView timeTextB;            // 时间(内容较长时)
        RecyclerView replyList;        // 回复列表RecyclerView
        TextView moreText;             // "查看更多"按钮
        ImageView vipIcon;             // VIP标识
        ThumbsUpCountView likeView;       // 点赞控件

        /**
         * Looks up each child view once per inflated row so every bind reuses the same references.
         */
        CommentViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.head_iv);
            nickText = view.findViewById(R.id.nick_tv);
            contentText = view.findViewById(R.id.content_tv);
            timeText = view.findViewById(R.id.tv_time);
            deleteText = view.findViewById(R.id.delete_tv);
            likeCountText = view.findViewById(R.id.tv_zan_num);
            timeTextB = view.findViewById(R.id.tv_time_b);
            replyList = view.findViewById(R.id.rv_comment);
            moreText = view.findViewById(R.id.tv_check_more);
            vipIcon = view.findViewById(R.id.iv_viporsivp);
            likeView = view.findViewById(R.id.th_clickgif);
        }
    }
}
