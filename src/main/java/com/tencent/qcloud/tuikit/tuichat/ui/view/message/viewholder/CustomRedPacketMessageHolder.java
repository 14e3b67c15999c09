/*
 * Binds a red-packet card and styles it as opened or unopened. Messages 24 hours old or older get
 * the opened style at once. Newer ones start unopened, and the IM SDK is asked for the stored
 * copy, whose local custom data "1" switches the card to opened. The field boundMsgId is shared
 * between the bind and that asynchronous callback, so a result that arrives after the row has been
 * rebound to another message is dropped. Taps on the content frame go to the content-click
 * callback.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.ArrayList;
import java.util.List;

public class CustomRedPacketMessageHolder extends MessageContentHolder {

    /**
     * Holds the id of the message whose lookup the current bind is waiting for, or null when no
     * lookup is pending. Callbacks compare this field with their own id before they touch the
     * views.
     */
    private String boundMsgId;

    public CustomRedPacketMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_custom_red_packet;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, final int position) {
        CustomRedPacketMessageBean bean = null;
        if (msg instanceof CustomRedPacketMessageBean) {
            bean = (CustomRedPacketMessageBean) msg;
        }
        if (bean == null) {
            return;
        }
        msgContentFrame.setBackground(null);
        final ImageView mIvLogo = itemView.findViewById(R.id.iv_logo);
        TextView mTvTitle = itemView.findViewById(R.id.tv_title);
        TextView mTvDescribe = itemView.findViewById(R.id.tv_describe);
        final LinearLayout mLlContent = itemView.findViewById(R.id.ll_content);
        // The message time is in seconds and is scaled by 1000L, so the arithmetic stays in long
        // milliseconds. Example: a message 90,000 s old gives 90,000,000 ms, which is at least
        // 86,400,000 (24 h), so it is shown as opened.
        long time = System.currentTimeMillis() - bean.getMessageTime() * 1000L;
        if (time >= 86400000L) {
            // Clearing the field makes any lookup still pending from an earlier bind of this row
            // ignore its result.
            boundMsgId = null;
            mIvLogo.setImageResource(R.drawable.ic_chat_red_packet_record);
            mLlContent.setBackgroundResource(R.drawable.shape_ffc2b8_round_corner_6_bg);
        } else {
            List<String> ids = new ArrayList<>();
            final String msgId = msg.getV2TIMMessage().getMsgID();
            boundMsgId = msgId;
            ids.add(msgId);
            // The unopened style is set right away, so the row does not show a recycled style
            // while the lookup runs.
            mIvLogo.setImageResource(R.drawable.ic_chat_red_packet);
            mLlContent.setBackgroundResource(R.drawable.shape_gradient_red_packet_bg);
            // The callback is asynchronous, so its result is applied only if the row still
            // shows this message.
            V2TIMManager.getMessageManager().findMessages(ids, new V2TIMValueCallback<List<V2TIMMessage>>() {
                @Override
                public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                    if (!TextUtils.equals(boundMsgId, msgId)) {
                        return;
                    }
                    // A null or empty result falls back to unopened. Only the first returned
                    // message is checked.
                    if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                        if (TextUtils.equals(v2TIMMessages.get(0).getLocalCustomData(), "1")) {
                            mIvLogo.setImageResource(R.drawable.ic_chat_red_packet_record);
                            mLlContent.setBackgroundResource(R.drawable.shape_ffc2b8_round_corner_6_bg);
                        } else {
                            mIvLogo.setImageResource(R.drawable.ic_chat_red_packet);
                            mLlContent.setBackgroundResource(R.drawable.shape_gradient_red_packet_bg);
                        }
                    } else {
                        mIvLogo.setImageResource(R.drawable.ic_chat_red_packet);
                        mLlContent.setBackgroundResource(R.drawable.shape_gradient_red_packet_bg);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // On failure the card stays unopened, unless the row has been rebound since
                    // the lookup began.
                    if (!TextUtils.equals(boundMsgId, msgId)) {
                        return;
                    }
                    mIvLogo.setImageResource(R.drawable.ic_chat_red_packet);
                    mLlContent.setBackgroundResource(R.drawable.shape_gradient_red_packet_bg);
                }
            });
        }

        mTvTitle.setText(bean.getRedRemark());
        mTvDescribe.setText("MI柚红包");
        // Unlike the party and shop cards, the whole content frame takes the tap.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageContentClick(itemView, position, msg);
                }
            }
        });
    }
}
