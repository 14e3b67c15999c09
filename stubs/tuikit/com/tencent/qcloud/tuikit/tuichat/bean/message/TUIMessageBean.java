// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * A message as the chat shows it. Custom messages of the app are parsed into the subclasses
 * (ChatMessageParser picks one by the "type" of their JSON data); other messages stay this class,
 * whose text is the message's text or a short label.
 */
public class TUIMessageBean {
    private V2TIMMessage v2TIMMessage;
    private String extra;

    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getId() {
        return v2TIMMessage.getMsgID();
    }

    public String getSender() {
        return v2TIMMessage.getSender();
    }

    /** Name card in a group, else friend remark, else nickname, else the sender's id. */
    public String getNickName() {
        if (!TextUtils.isEmpty(v2TIMMessage.getNameCard())) {
            return v2TIMMessage.getNameCard();
        }
        if (!TextUtils.isEmpty(v2TIMMessage.getFriendRemark())) {
            return v2TIMMessage.getFriendRemark();
        }
        return !TextUtils.isEmpty(v2TIMMessage.getNickName()) ? v2TIMMessage.getNickName() : v2TIMMessage.getSender();
    }

    public String getFaceUrl() {
        return v2TIMMessage.getFaceUrl();
    }

    public String getUserId() {
        return v2TIMMessage.getUserID();
    }

    public String getGroupId() {
        return v2TIMMessage.getGroupID();
    }

    public boolean isGroup() {
        return !TextUtils.isEmpty(v2TIMMessage.getGroupID());
    }

    public int getChatType() {
        return isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
    }

    public boolean isSelf() {
        return v2TIMMessage.isSelf();
    }

    /** Seconds since the epoch; the current time while not yet sent. */
    public long getMessageTime() {
        long time = v2TIMMessage.getTimestamp();
        return time > 0 ? time : System.currentTimeMillis() / 1000;
    }

    public int getStatus() {
        return v2TIMMessage.getStatus();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Reads what the chat shows out of the message; subclasses parse their custom data. */
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                setExtra(v2TIMMessage.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                setExtra("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                setExtra("[视频]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                setExtra("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                setExtra("[表情]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:
                setExtra("[聊天记录]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                setExtra(v2TIMMessage.getCustomElem().getDescription());
                break;
            default:
                setExtra("[消息]");
                break;
        }
    }

    public String onGetDisplayString() {
        return getExtra();
    }
}
