/*
 * Renders custom notice messages as one-line tips in the chat list, picking the text and style
 * from the bean's notice type. layoutViews runs the base layout first and then rebinds the tip
 * TextView. Holders are recycled, so the red-packet branch adds a start drawable, vertical
 * centering and a click listener, and the other three known types remove them again through
 * resetTipStyle. The view's starting gravity is read into a field on the first bind so that those
 * resets can restore it. Messages of another bean class, or with an unknown notice type, get no
 * tip text from this holder.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.DensityUtil;

public class CustomNoticeMessageHolder extends MessageBaseHolder {

    /**
     * A value of -1 means the gravity has not been read yet. layoutViews fills it from the tip
     * view on the first bind, before any branch runs, so resetTipStyle always sees a real gravity.
     */
    private int defaultTipGravity = -1;

    public CustomNoticeMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Reverses the red-packet styling on a recycled row. Passing 0 for each drawable slot removes
     * the compound drawables, the gravity captured on the first bind is restored, and the click
     * handler is dropped.
     */
    private void resetTipStyle(TextView textView) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        textView.setGravity(defaultTipGravity);
        textView.setOnClickListener(null);
        textView.setClickable(false);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_tips;
    }

    @SuppressLint("NewApi")
    @Override
    public void layoutViews(TUIMessageBean msg, final int position) {
        // The base layout has to run before the early return below, so even a non-notice message
        // gets the common row layout.
        super.layoutViews(msg, position);

        CustomNoticeMessageBean bean = null;
        if (msg instanceof CustomNoticeMessageBean) {
            bean = (CustomNoticeMessageBean) msg;
        }
        if (bean == null) {
            return;
        }

        TextView systemMessageText = itemView.findViewById(R.id.chat_tips_tv);
        if (defaultTipGravity == -1) {
            defaultTipGravity = systemMessageText.getGravity();
        }

        if (TextUtils.equals(bean.getNoticeType(), "red_packet")) {
            // Only this branch sets a start drawable and click listener; the other known notice
            // types clear them again.
            systemMessageText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_message_tip_red_packet, 0, 0, 0);
            systemMessageText.setGravity(Gravity.CENTER_VERTICAL);
            systemMessageText.setCompoundDrawablePadding(DensityUtil.dip2px(systemMessageText.getContext(), 2));
            // The claimer is named by the message's nickname, or "你" when the current user sent
            // this notice.
            String sendName = msg.getNickName();
            // Reads the current user's numeric id from the "login" preferences, falling back to 0,
            // and turns it into a string. With the prefix added, it can be compared with IM user
            // ids; for example, t_id 42 gives the prefix followed by "42".
            String imUserId = systemMessageText.getContext().getSharedPreferences("login", Context.MODE_PRIVATE)
                    .getInt("t_id", 0) + "";
            String imId = "MiYouImId_" + imUserId;
            if (msg.isSelf()) {
                sendName = "你";
            }
            String text2 = "";
            String ownerText = "";
            // This branch runs only in group chats, and text2 names whose packet was claimed. If
            // the packet's sender is the current user, text2 becomes "你", or "自己发" when the
            // current user is also the claimer. Otherwise ownerText becomes "TA的", and text2
            // becomes "TA自己" only when the claimer sent the packet. In a one-to-one chat, text2
            // and ownerText stay empty.
            if (!TextUtils.isEmpty(msg.getGroupId())) {
                text2 = bean.getNoticeSendNickName();
                if (TextUtils.equals("MiYouImId_" + bean.getNoticeSendUserId(), imId)) {
                    text2 = "你";
                    if (msg.isSelf()) {
                        text2 = "自己发";
                    }
                } else {
                    if (TextUtils.equals(msg.getSender(), "MiYouImId_" + bean.getNoticeSendUserId())) {
                        text2 = "TA自己";
                        ownerText = "TA的";
                    } else {
                        ownerText = "TA的";
                    }
                }
            }
            String text3 = "";
            if (TextUtils.equals(bean.getNoticeType(), "red_packet")) {
                text3 = "红包";
            }
            String text4 = "";
            // The "all claimed" suffix is added only in a group, when the expand field is "0" and
            // the current user sent the packet. Example: user 42 sent the packet and A claimed it,
            // so the tip reads A领取了你的 + red 红包 + "，红包已被领完". ownerText is empty in that case.
            if (!TextUtils.isEmpty(msg.getGroupId()) && TextUtils.equals(bean.getNoticeExpand(), "0") && TextUtils.equals("MiYouImId_" + bean.getNoticeSendUserId(), imId)) {
                text4 = String.format("，%s红包已被领完", ownerText);
            }
            systemMessageText.setTextSize(12);
            systemMessageText.setTextColor(systemMessageText.getContext().getResources().getColor(R.color.text_color_969799));
            // nicknames are user input, so they are escaped before being rendered as HTML
            systemMessageText.setText(Html.fromHtml(String.format("%s领取了%s的",
                    TextUtils.htmlEncode(String.valueOf(sendName)), TextUtils.htmlEncode(String.valueOf(text2)))
                    + "<font color=\"#FD3D3B\">" + text3 + "</font>" + text4));
            // Taps are reported through the listener's content-click callback, with the position
            // captured at bind time.
            systemMessageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onMessageContentClick(itemView, position, msg);
                    }
                }
            });
        } else if (TextUtils.equals(bean.getNoticeType(), "anonymous_open")) {
            resetTipStyle(systemMessageText);
            String text = "";
            // Only "1" selects the approve wording. Any other expand value, including null,
            // selects reject.
            if (TextUtils.equals(bean.getNoticeExpand(), "1")) {
                text = "通过";
            } else {
                text = "拒绝";
            }
            // When self, the tip names the notice sender's nickname as the applicant. Otherwise it
            // names "我" as the applicant.
            systemMessageText.setText(msg.isSelf() ? String.format("我%s了%s的公开身份申请", text, bean.getNoticeSendNickName())
                    : String.format("对方%s了%s的公开身份申请", text, "我"));
            systemMessageText.setTextSize(12);
            systemMessageText.setTextColor(systemMessageText.getContext().getResources().getColor(R.color.text_color_969799));
        } else if (TextUtils.equals(bean.getNoticeType(), "add_friend")) {
            resetTipStyle(systemMessageText);
            systemMessageText.setText("你们已经成为好友，开始聊天吧");
            systemMessageText.setTextSize(12);
            systemMessageText.setTextColor(systemMessageText.getContext().getResources().getColor(R.color.text_color_969799));
        } else if (TextUtils.equals(bean.getNoticeType(), "anonymous_new")) {
            resetTipStyle(systemMessageText);
            systemMessageText.setText(msg.isSelf() ? "你打开了匿名世界，开始聊天吧" : "对方来自匿名世界");
            systemMessageText.setTextSize(12);
            systemMessageText.setTextColor(systemMessageText.getContext().getResources().getColor(R.color.text_color_969799));
        }

    }
}
