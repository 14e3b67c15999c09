/*
 * Turns the custom element of an IM message into a red-packet bean. onProcessMessage decodes the
 * element's bytes to text, maps the text through Gson onto CustomRedPacketMessage, and copies its
 * fields here for the getters to return. The fixed red-packet label is set as the extra and also
 * returned by onGetDisplayString, so a preview exists even when parsing fails.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomRedPacketMessage;

public class CustomRedPacketMessageBean extends TUIMessageBean {

    private String type;
    private String redId;
    private String redSendType;
    private String redType;
    private String redRemark;
    private String redState;
    private String redUserId;
    private long redTime;

    private String t_handImg;       // 头像
    private String t_nickName;      // 昵称

    @Override
    public void onProcessMessage(V2TIMMessage v2Message) {
        // String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
        String priceStr = new String(v2Message.getCustomElem().getData());
        try {
            // Text that is not valid JSON throws JsonSyntaxException, which is caught below. Every
            // field then keeps its default: null, or 0 for redTime.
            CustomRedPacketMessage customRedPacketMessage = new Gson().fromJson(priceStr, CustomRedPacketMessage.class);
            // Gson gives null for a payload holding only the JSON literal null, and the fields
            // stay at their defaults.
            if (customRedPacketMessage != null) {
                type = customRedPacketMessage.type;
                redId = customRedPacketMessage.redId;
                redSendType = customRedPacketMessage.redSendType;
                redType = customRedPacketMessage.redType;
                redRemark = customRedPacketMessage.redRemark;
                redState = customRedPacketMessage.redState;
                redUserId = customRedPacketMessage.redUserId;
                t_handImg = customRedPacketMessage.t_handImg;
                t_nickName = customRedPacketMessage.t_nickName;
                redTime = customRedPacketMessage.redTime;
            }
        } catch (JsonSyntaxException e) {
            // 接收不是预定义的红包消息
        }
        // This runs after the try block whether or not parsing succeeded.
        setExtra("红包消息");
    }

    public String getRedId() {
        return redId;
    }

    public long getRedTime() {
        return redTime;
    }

    public String getRedSendType() {
        return redSendType;
    }

    public String getRedType() {
        return redType;
    }

    public String getRedRemark() {
        return redRemark;
    }

    public String getRedState() {
        return redState;
    }

    public String getRedUserId() {
        return redUserId;
    }

    public String getType() {
        return type;
    }

    public String getT_handImg() {
        return t_handImg;
    }

    public String getT_nickName() {
        return t_nickName;
    }

    @Override
    public String onGetDisplayString() {
        return "红包消息";
    }
}
