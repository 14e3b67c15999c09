/*
 * Gson-filled holder for gift payloads, shared by the single-gift and group-gift beans; it carries
 * two type and label constant pairs, one for each kind.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomGiftMessage {

    public static final String Type_MESSAGE_Gift = "1";
    public static final String Type_Message_Gift_Text = "礼物消息";

    public static final String Type_Group_Gift = "groupGift";
    public static final String Type_Group_Gift_Text = "礼物红包消息";

    public String type;
    /**
     * Int fields stay 0 when their JSON key is absent.
     */
    public int gift_id;
    public String gift_name;
    public String gift_still_url;
    public String gift_gif_url;
    public int gold_number;
    public String gift_coins;
    public String giftTitle;
    public String giftSubTitle;
    public String giftUserIds;
    public String giftDetailId;

}
