/*
 * Public-field holder for a welfare-card payload, with its type string and display label; every
 * field, prices, counts and times included, is a String, so numeric values stay as text until a
 * caller converts them.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomWelfareMessage {

    public static final String Type_Welfare_Message = "welfare_message";
    public static final String Type_Welfare_Message_Text = "福利卡消息";

    public String type;
    public String welfareCardId;
    public String welfareCardImageUrl;
    public String welfareCardName;
    public String welfareCardPrice;
    public String welfareCardNum;
    public String welfareCardDetail;
    public String welfareCardStartTime;
    public String welfareCardEndTime;
    public String welfareCardAddress;
    public String welfareCardPhone;
    public String welfareSendUserId;
    public String welfareSendUserHeaderImageUrl;
    public String welfareSendUserName;
}
