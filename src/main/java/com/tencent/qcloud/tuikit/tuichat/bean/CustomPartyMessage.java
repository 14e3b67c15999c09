/*
 * Public-field holder that Gson fills from a party payload, with its type string and display
 * label.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomPartyMessage {

    public static final String Type_Group_Party = "party";
    public static final String Type_Group_Party_Text = "组局消息";

    /**
     * Int fields here and below default to 0 when their key is absent.
     */
    public int tid;
    public String createUser;
    public String type;
    public String partyName;
    public String t_party_address;
    public String t_party_type;
    public String partyStartTime;
    public String partyImg;
    public String giftUrl;
    public int giftNum;
    public String t_party_gold;
    public int t_status;
    public String t_handImg;
    public String t_nickName;
    public int t_sex;
    public int t_type;
}
