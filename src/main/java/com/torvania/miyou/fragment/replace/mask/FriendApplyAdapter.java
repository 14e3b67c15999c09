/*
 * Lists pending applications and lets the viewer accept or refuse each one. Types 1 and 2 show a
 * personal applicant card and any other type shows a group card, both in the same row layout. A
 * button tap routes type 1 to the friend-apply endpoint and every other type to the examine
 * endpoint. Both requests show the activity's loading dialog, post a JSON param body, dismiss the
 * dialog on response or error, and on success report the bound position to the single
 * OnApplyHandledListener. Accepting also triggers IM side effects: a friend request and notice
 * message for type 1, a group join for type 3, and an apply_add_friend EventBus event for any
 * accepted type.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskFriendApplyBean;
import com.torvania.miyou.bean.MessageHelperBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomNoticeMessage;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the inflater context, the loading dialog, and the context for images, labels and
     * profile launches.
     */
    private BaseActivity activity;
    /**
     * Replaced wholesale by setApplyList, which may set it to null; getItemCount guards that case.
     */
    private List<MessageHelperBean> applyList = new ArrayList<>();
    /**
     * Only one listener is kept. It is told after a successful accept or refuse, so the caller can
     * update the list.
     */
    private OnApplyHandledListener listener;

    public FriendApplyAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every application type shares one layout, and onBindViewHolder shows or hides the
        // personal and group sections.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_other_layout, parent, false);
        return new ApplyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The position is captured at bind time and reused by the click handlers and the listener
        // callback, so a row reports the position it had when it was last bound.
        final MessageHelperBean bean = applyList.get(position);

        ApplyViewHolder viewHolder = (ApplyViewHolder) holder;
        ImageLoader.loadCircleImage(activity, bean.imgUrl, viewHolder.avatarView);
        // Types 1 and 2 are person-to-person applications; every other type is treated as a group
        // application in the else branch.
        if (bean.examineType == 1 || bean.examineType == 2) {
            viewHolder.nameView.setText(bean.createName);
            viewHolder.describeView.setText(bean.statusContext);
            // Spaces in the address become a middle-dot separator, and an empty or null address
            // shows as empty text.
            viewHolder.addressView.setText(String.format("%s", TextUtils.isEmpty(bean.userAddress) ? "" : bean.userAddress.replace(" ", " · ")));
            // Sex 0 shows the woman icon and any other value shows the man icon, placed as a start
            // drawable before the age text.
            viewHolder.sexAgeView.setCompoundDrawablesRelativeWithIntrinsicBounds(bean.sex == 0 ? R.drawable.icon_meet_woman : R.drawable.icon_meet_man, 0, 0, 0);
            viewHolder.sexAgeView.setText(String.format(" · %s岁", bean.age));

            // With no constellation the tag is hidden. Otherwise each of the twelve zodiac names
            // picks its icon, and the tag is shown with the name as its text.
            if (TextUtils.isEmpty(bean.userConstellation)) {
                viewHolder.starView.setVisibility(View.GONE);
            } else {
                switch (bean.userConstellation) {
                    case "摩羯座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mojie_icon, 0, 0, 0);
                        break;
                    case "水瓶座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuiping_icon, 0, 0, 0);
                        break;
                    case "双鱼座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuangyu_icon, 0, 0, 0);
                        break;
                    case "白羊座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.baiyang_icon, 0, 0, 0);
                        break;
                    case "金牛座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jinniu_icon, 0, 0, 0);
                        break;
                    case "双子座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shuangzi_icon, 0, 0, 0);
                        break;
                    case "狮子座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shizi_icon, 0, 0, 0);
                        break;
                    case "处女座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chunv_icon, 0, 0, 0);
                        break;
                    case "天秤座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tianchen_icon, 0, 0, 0);
                        break;
                    case "天蝎座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tianxie_icon, 0, 0, 0);
                        break;
                    case "射手座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.sheshou_icon, 0, 0, 0);
                        break;
                    case "巨蟹座":
                        viewHolder.starView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.juxie_icon, 0, 0, 0);
                        break;
                }
                viewHolder.starView.setText(bean.userConstellation);
                viewHolder.starView.setVisibility(View.VISIBLE);
            }

            // Empty application text hides the content line. The describe line is forced visible
            // and the group section hidden, because the row may have shown a group card before.
            viewHolder.contentView.setText(bean.context);
            viewHolder.contentView.setVisibility(TextUtils.isEmpty(bean.context) ? View.GONE : View.VISIBLE);
            viewHolder.describeView.setVisibility(View.VISIBLE);
            viewHolder.groupInfoLayout.setVisibility(View.GONE);

            // Only type 1 carries a gift: its icon and count are shown, for example x3 for three
            // gifts. Type 2 hides the gift section.
            if (bean.examineType == 1) {
                Glide.with(activity).load(bean.giftUrl).placeholder(R.drawable.default_back).into(viewHolder.giftIconView);
                viewHolder.giftNumView.setText(String.format("x%s", bean.giftNum));
                viewHolder.giftLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.giftLayout.setVisibility(View.GONE);
            }
        } else {
            // 群申请
            viewHolder.groupNameView.setText(bean.createName);

            // Recycled rows may still hold a label from an earlier bind, so the group labels are
            // cleared before at most one member-count label is added.
            if (viewHolder.groupLabelsLayout.getChildCount() > 0) {
                viewHolder.groupLabelsLayout.removeAllViews();
            }

            // roomTotal is a string. When it is non-empty it becomes a label such as 20 followed
            // by the people unit; otherwise the label row is hidden.
            if (!TextUtils.isEmpty(bean.roomTotal)) {
                TextView label = new TextView(activity);
                label.setText(String.format("%s人", bean.roomTotal));
                label.setTextSize(8.5f);
                label.setTextColor(activity.getResources().getColor(R.color.green_899C7E));
                label.setPadding(DensityUtil3.dp2px(activity, 10f), DensityUtil3.dp2px(activity, 2f), DensityUtil3.dp2px(activity, 10f), DensityUtil3.dp2px(activity, 2f));
                label.setBackgroundResource(R.drawable.shape_eaeee8_corner_6_bg);
                viewHolder.groupLabelsLayout.addView(label);
                viewHolder.groupLabelsLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.groupLabelsLayout.setVisibility(View.GONE);
            }

            // The group card reuses the personal fields: userAddress as the description, giftNum
            // as the reward and statusContext as the application content.
            viewHolder.groupDescribeView.setText(bean.userAddress);
            viewHolder.groupRewardView.setText(String.valueOf(bean.giftNum));
            viewHolder.groupContentView.setText(bean.statusContext);
            viewHolder.groupInfoLayout.setVisibility(View.VISIBLE);
            // Personal-only sections are hidden so that a recycled personal row does not leak into
            // a group card.
            viewHolder.describeView.setVisibility(View.GONE);
            viewHolder.contentView.setVisibility(View.GONE);
            viewHolder.giftLayout.setVisibility(View.GONE);
        }

        // Status 2 means refuse for both endpoints. Type 1 goes to the friend endpoint; other
        // types go to the examine endpoint with the type passed on.
        viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拒绝
                if (bean.examineType == 1) {
                    handleFriendApply(bean.id, bean.createId, bean.createName, "2", position);
                } else {
                    handleExamine(bean.id, "2", position, bean.createId, bean.examineType);
                }
            }
        });

        // Status 1 means accept, and the routing mirrors the refuse button.
        viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同意
                if (bean.examineType == 1) {
                    handleFriendApply(bean.id, bean.createId, bean.createName, "1", position);
                } else {
                    handleExamine(bean.id, "1", position, bean.createId, bean.examineType);
                }
            }
        });

        // Only personal applications open the applicant's profile. createId is parsed as an int; a
        // non-numeric id throws, which is caught and logged, so the tap does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.examineType == 1 || bean.examineType == 2) {
                    try {
                        ActorUserInfosActivity.start(activity, Integer.parseInt(bean.createId));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe because setApplyList stores whatever list it receives.
        return applyList == null ? 0 : applyList.size();
    }

    /**
     * 处理好友申请
     *
     * @param applyId   申请ID
     * @param c_id      对方ID
     * @param c_name      对方名
     * @param status    处理状态：1、同意，2、拒绝
     * @param position  位置
     */
    private void handleFriendApply(final String applyId, final String c_id, final String c_name, final String status, final int position) {
        // The dialog is dismissed in both onError and onResponse, so every finished request closes
        // it.
        activity.showLoadingDialog();
        Map map = new HashMap<>();
        // The current user's id, the application id and the status are serialized into one JSON
        // string, sent as the single param form field.
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("tId", applyId);
        map.put("tStatus", status);
        OkHttpUtils.post().url("http://app.service.example:8080/chat_app/app/putFriendApply.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int errorCode) {
                        super.onError(errorType, e, errorCode);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        activity.dismissLoadingDialog();
                        if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                            // m_istatus 1 means success. The server message is toasted either way,
                            // and a null response shows the generic system error instead.
                            if (response.m_istatus == 1) {
                                // 成功
                                if (TextUtils.equals("1", status)) {
                                    // On accept, the IM friend request targets the applicant's IM
                                    // id, built by prefixing createId with MiYouImId_, with the
                                    // applicant's name as the remark. Only failures are surfaced,
                                    // as a toast.
                                    V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(String.format("MiYouImId_%s", c_id));
                                    application.setFriendRemark(c_name);
                                    V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                                        @Override public void onError(int i, String s) { ToastUtil.showToast(s); }

                                        @Override
                                        public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                                        }
                                    });

                                    // 自定义消息
                                    CustomNoticeMessage noticeMessage = new CustomNoticeMessage();
                                    // A notice of type add_friend is serialized with fastjson and
                                    // sent as a custom message to the applicant. The fixed hint
                                    // text serves as both the description and the extension bytes.
                                    noticeMessage.type = "notice";
                                    noticeMessage.noticeType = "add_friend";
                                    String customData = com.alibaba.fastjson.JSON.toJSONString(noticeMessage);
                                    ChatUtils.sendMessage2(ChatMessageBuilder.buildCustomMessage(customData, "自定义提示消息", "自定义提示消息".getBytes()), c_name, 1, c_id);
                                    // Other screens subscribed to the default EventBus receive
                                    // apply_add_friend after an accepted friend application.
                                    EventBus.getDefault().post(new EventMessage("apply_add_friend"));
                                }

                                // Refusals reach the listener too. The bean argument is always
                                // null here, so only the position is meaningful.
                                if (listener != null) {
                                    listener.onApplyHandled(position, null);
                                }
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * 群处理申请
     *
     * @param examineId         申请ID
     * @param examineStatus     处理结果 1同意 2 拒绝
     * @param position          位置
     */
    private void handleExamine(final String examineId, final String examineStatus, final int position, final String createId, final int examineType) {
        activity.showLoadingDialog();
        Map map = new HashMap<>();
        // Unlike the friend endpoint, adminId is put as the raw id rather than a string. The keys
        // use the exmaine spelling exactly as written, and content is sent empty.
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("exmaineId", examineId);
        map.put("exmaineStatus", examineStatus);
        map.put("content", "");
        OkHttpUtils.post().url("http://app.service.example:9090/chat_app/user/putExamine")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int errorCode) {
                        super.onError(errorType, e, errorCode);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(BaseNewResponse<String> response, int id) {
                        activity.dismissLoadingDialog();
                        if (response != null) {
                            ToastUtil.showToast(response.msg);
                            // This endpoint signals success with code 200 and carries its message
                            // in msg, unlike the m_istatus and m_strMessage fields of the friend
                            // endpoint.
                            if (response.code == 200) {
                                // 成功
                                if (TextUtils.equals("1", examineStatus)) {
                                    // Only type 3 joins the group on accept, using createId as the
                                    // group id; other non-friend types only post the event.
                                    if (examineType == 3) {
                                        // 加群
                                        joinGroup(createId);
                                    }
                                    EventBus.getDefault().post(new EventMessage("apply_add_friend"));
                                }

                                if (listener != null) {
                                    listener.onApplyHandled(position, null);
                                }
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                });

    }

    /**
     * 同意加群
     */
    private void joinGroup(String createId) {
        // Success is silent; a failure message from the IM call is shown as a toast.
        ChatUtils.joinGroup2(createId, new V2TIMCallback() {
            @Override public void onSuccess() {}

            @Override public void onError(int i, String s) { ToastUtil.showToast(s); }
        });
    }

    /**
     * Holds every view of both the personal and group sections, looked up once per inflated row.
     */
    static class ApplyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头像
         */
        private final ImageView avatarView;
        /**
         * 名称
         */
        private final TextView nameView;
        /**
         * 性别/年龄标签
         */
        private final TextView sexAgeView;
        /**
         * 地址标签
         */
        private final TextView addressView;
        /**
         * 星座标签
         */
        private final TextView starView;
        /**
         * 描述
         */
        private final TextView describeView;
        /**
         * 内容
         */
        private final TextView contentView;
        /**
         * 拒绝按钮
         */
        private final Button refuseButton;
        /**
         * 同意按钮
         */
        private final Button acceptButton;
        /**
         * 礼物布局
         */
        private final LinearLayout giftLayout;
        /**
         * 礼物图标
         */
        private final ImageView giftIconView;
        /**
         * 礼物数量
         */
        private final TextView giftNumView;
        /**
         * 群信息
         */
        private final LinearLayout groupInfoLayout;
        /**
         * 群名称
         */
        private final TextView groupNameView;
        /**
         * 群标签
         */
        private final LinearLayout groupLabelsLayout;
        /**
         * 群描述
         */
        private final TextView groupDescribeView;
        /**
         * 群内奖励
         */
        private final TextView groupRewardView;
        /**
         * 申请内容
         */
        private final TextView groupContentView;

        public ApplyViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            sexAgeView = itemView.findViewById(R.id.tv_sex_age);
            addressView = itemView.findViewById(R.id.tv_address);
            starView = itemView.findViewById(R.id.tv_star);
            describeView = itemView.findViewById(R.id.tv_describe);
            contentView = itemView.findViewById(R.id.tv_content);
            refuseButton = itemView.findViewById(R.id.btn_refuse);
            acceptButton = itemView.findViewById(R.id.btn_accept);
            giftLayout = itemView.findViewById(R.id.ll_gift);
            giftIconView = itemView.findViewById(R.id.iv_gift);
            giftNumView = itemView.findViewById(R.id.tv_gift_num);
            groupInfoLayout = itemView.findViewById(R.id.ll_group_info);
            groupNameView = itemView.findViewById(R.id.tv_g_name);
            groupLabelsLayout = itemView.findViewById(R.id.ll_g_labels);
            groupDescribeView = itemView.findViewById(R.id.tv_g_describe);
            groupRewardView = itemView.findViewById(R.id.tv_g_reward);
            groupContentView = itemView.findViewById(R.id.tv_g_content);
        }
    }

    /**
     * 申请处理接口
     */
    public interface OnApplyHandledListener {
        /**
         * 申请处理接口
         *
         * @param position 位置
         * @param bean     对象
         */
        void onApplyHandled(int position, MaskFriendApplyBean bean);
    }

    /**
     * Stores the given list reference without copying and rebinds all rows. Null is accepted and
     * yields an empty list.
     */
    public void setApplyList(List<MessageHelperBean> list) {
        applyList = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null disables the callbacks.
     */
    public void setOnApplyHandledListener(OnApplyHandledListener listener) {
        this.listener = listener;
    }
}
