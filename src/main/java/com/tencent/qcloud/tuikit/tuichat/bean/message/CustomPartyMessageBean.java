/*
 * Turns a party custom message into a bean: onProcessMessage decodes the payload bytes to text,
 * Gson maps it onto CustomPartyMessage, all sixteen fields are copied here, and the party label is
 * set as extra. The getters only return those copies, so they read null or 0 until
 * onProcessMessage has run, and the display string is the fixed party label regardless of content.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomPartyMessage;

public class CustomPartyMessageBean extends TUIMessageBean {

    /**
     * tid, giftNum, t_type, t_status and t_sex are ints and default to 0; the gold amount
     * t_party_gold is kept as a String.
     */
    private int tid;
    private String createUser;
    private String partyName;
    private String t_party_address;
    private String partyStartTime;
    private String partyImg;
    private String giftUrl;
    private int giftNum;
    private String t_party_gold;
    private int t_type;
    private int t_status;
    private String t_handImg;
    private String t_nickName;
    private int t_sex;
    private String t_party_type;
    private String type;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // new String(byte[]) uses the platform default charset, UTF-8 on Android.
        String data = new String(v2TIMMessage.getCustomElem().getData());

        try {
            // If any int key holds a non-integer, e.g. "giftNum":"two", Gson throws
            // JsonSyntaxException and the catch below leaves all sixteen fields unassigned.
            CustomPartyMessage customPartyMessage = new Gson().fromJson(data, CustomPartyMessage.class);

            // Gson returns null for a literal null document; the check skips the copies then.
            if (customPartyMessage != null) {
                this.t_party_type = customPartyMessage.t_party_type;
                this.t_type = customPartyMessage.t_type;
                this.tid = customPartyMessage.tid;
                this.t_party_gold = customPartyMessage.t_party_gold;
                this.createUser = customPartyMessage.createUser;
                this.type = customPartyMessage.type;
                this.partyName = customPartyMessage.partyName;
                this.t_party_address = customPartyMessage.t_party_address;
                this.partyStartTime = customPartyMessage.partyStartTime;
                this.partyImg = customPartyMessage.partyImg;
                this.giftUrl = customPartyMessage.giftUrl;
                this.giftNum = customPartyMessage.giftNum;
                this.t_status = customPartyMessage.t_status;
                this.t_handImg = customPartyMessage.t_handImg;
                this.t_nickName = customPartyMessage.t_nickName;
                this.t_sex = customPartyMessage.t_sex;
            }
        } catch (JsonSyntaxException e) {

        }

        // Set after the try, so even an unparsed message gets the party label.
        setExtra(CustomPartyMessage.Type_Group_Party_Text);
    }

    public int getTid() {
        return tid;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getT_party_address() {
        return t_party_address;
    }

    public String getPartyStartTime() {
        return partyStartTime;
    }

    public String getPartyImg() {
        return partyImg;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getT_status() {
        return t_status;
    }

    public String getT_handImg() {
        return t_handImg;
    }

    public String getT_nickName() {
        return t_nickName;
    }

    public int getT_sex() {
        return t_sex;
    }

    public String getT_party_type() {
        return t_party_type;
    }

    public String getT_party_gold() {
        return t_party_gold;
    }

    public int getT_type() {
        return t_type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String onGetDisplayString() {
        return CustomPartyMessage.Type_Group_Party_Text;
    }
}
