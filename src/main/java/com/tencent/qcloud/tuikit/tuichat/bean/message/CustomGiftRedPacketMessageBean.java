/*
 * Builds a group-gift chat bean from a custom message using the same CustomGiftMessage layout as
 * the single-gift bean: the payload is decoded to a string, Gson maps it, all eleven fields are
 * copied and the group-gift label is set as extra. It differs from the single-gift bean only in
 * the label it stores and returns.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGiftMessage;

public class CustomGiftRedPacketMessageBean extends TUIMessageBean {

    /**
     * Copies of the payload; they keep null or 0 until onProcessMessage parses successfully.
     */
    private String type;
    private int gift_id;
    private String gift_name;
    private String gift_still_url;
    private String gift_gif_url;
    private int gold_number;
    private String gift_coins;
    private String giftTitle;
    private String giftSubTitle;
    private String giftUserIds;
    private String giftDetailId;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        // Bytes are decoded with the platform default charset, UTF-8 on Android.
        String data = new String(v2TIMMessage.getCustomElem().getData());

        try {
            // Field names must match JSON keys exactly; e.g. {"gift_id":3,"giftUserIds":"a,b"}
            // sets gift_id to 3 and giftUserIds to "a,b", leaving the rest null or 0.
            CustomGiftMessage customGiftMessage = new Gson().fromJson(data, CustomGiftMessage.class);

            if (customGiftMessage != null) {
                this.type = customGiftMessage.type;
                this.gift_id = customGiftMessage.gift_id;
                this.gift_name = customGiftMessage.gift_name;
                this.gift_still_url = customGiftMessage.gift_still_url;
                this.gift_gif_url = customGiftMessage.gift_gif_url;
                this.gold_number = customGiftMessage.gold_number;
                this.gift_coins = customGiftMessage.gift_coins;
                this.giftTitle = customGiftMessage.giftTitle;
                this.giftSubTitle = customGiftMessage.giftSubTitle;
                this.giftUserIds = customGiftMessage.giftUserIds;
                this.giftDetailId = customGiftMessage.giftDetailId;
            }
        } catch (JsonSyntaxException e) {

        }

        // Uses Type_Group_Gift_Text rather than the single-gift label, and is set even if parsing
        // threw.
        setExtra(CustomGiftMessage.Type_Group_Gift_Text);
    }

    public String getType() {
        return type;
    }

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_still_url() {
        return gift_still_url;
    }

    public String getGift_gif_url() {
        return gift_gif_url;
    }

    public int getGold_number() {
        return gold_number;
    }

    public String getGift_coins() {
        return gift_coins;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public String getGiftSubTitle() {
        return giftSubTitle;
    }

    public String getGiftUserIds() {
        return giftUserIds;
    }

    public String getGiftDetailId() {
        return giftDetailId;
    }

    @Override
    public String onGetDisplayString() {
        return CustomGiftMessage.Type_Group_Gift_Text;
    }
}
