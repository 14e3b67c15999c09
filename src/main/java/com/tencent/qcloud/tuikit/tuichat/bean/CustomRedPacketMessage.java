/*
 * Public-field holder for a red-packet message payload, with its type string and display label;
 * redTime is its only long field.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomRedPacketMessage {

    public static final String Type_Red_Packet = "red_packet";
    public static final String Type_Red_Packet_Text = "红包消息";

    public String type;
    public String redId;
    public String redUserId;
    public String t_handImg;
    public String t_nickName;
    public String redRemark;
    public String redState;
    public String redSendType;
    public String redType;
    public long redTime;
}
