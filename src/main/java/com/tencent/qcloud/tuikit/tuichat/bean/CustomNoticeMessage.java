/*
 * Public-field holder that Gson fills from a notice payload, with its type string and display
 * label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomNoticeMessage {

    public static final String Type_Message_Tip = "notice";
    public static final String Type_Message_Tip_Text = "自定义提示消息";

    public String type;
    public String noticeType;
    public String noticeId;
    public String noticeSendNickName;
    public String noticeSendUserId;
    public String noticeExpand;
}
