/*
 * Parses a notice custom message: the payload bytes are decoded to a string, Gson maps the JSON
 * onto CustomNoticeMessage, all six fields are copied into this bean and the notice label is set
 * as extra. Getters return the copies; the display string ignores the payload.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomNoticeMessage;

public class CustomNoticeMessageBean extends TUIMessageBean {

    private String type;
    private String noticeType;
    private String noticeId;
    private String noticeSendNickName;
    private String noticeSendUserId;
    /**
     * noticeExpand is kept as raw text; nothing here parses it further.
     */
    private String noticeExpand;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        String data = new String(v2TIMMessage.getCustomElem().getData());

        try {
            // A JsonSyntaxException from malformed JSON is caught and ignored, leaving every field
            // null; Gson maps keys to field names exactly, so a key like noticeSendUserId must
            // match in case.
            CustomNoticeMessage customNoticeMessage = new Gson().fromJson(data, CustomNoticeMessage.class);

            if (customNoticeMessage != null) {
                this.noticeType = customNoticeMessage.noticeType;
                this.noticeId = customNoticeMessage.noticeId;
                this.noticeSendNickName = customNoticeMessage.noticeSendNickName;
                this.noticeSendUserId = customNoticeMessage.noticeSendUserId;
                this.noticeExpand = customNoticeMessage.noticeExpand;
                this.type = customNoticeMessage.type;
            }
        } catch (JsonSyntaxException e) {

        }

        // Runs regardless of parse success, after the try.
        setExtra(CustomNoticeMessage.Type_Message_Tip_Text);
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeSendNickName() {
        return noticeSendNickName;
    }

    public String getNoticeSendUserId() {
        return noticeSendUserId;
    }

    public String getNoticeExpand() {
        return noticeExpand;
    }

    public String getType() {
        return type;
    }

    @Override
    public String onGetDisplayString() {
        return CustomNoticeMessage.Type_Message_Tip_Text;
    }
}
