/*
 * Builds a shop-card bean from an IM message's custom element. The element bytes are decoded to
 * text, parsed with Gson into CustomShopMessage, and the six shop fields are copied here for the
 * getters. The fixed shop label is set as the extra and returned by onGetDisplayString regardless
 * of parse success.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMessage;

public class CustomShopMessageBean extends TUIMessageBean {

    private String shopName;
    private String shopCoverUrl;
    private String shopAddress;
    private String shopId;
    private String introduce;
    private String expandJson;

    @Override
    public void onProcessMessage(V2TIMMessage v2Message) {
        String priceStr = new String(v2Message.getCustomElem().getData());
        try {
            // Invalid JSON is caught as JsonSyntaxException, and every field keeps its null
            // default.
            CustomShopMessage customRedPacketMessage = new Gson().fromJson(priceStr, CustomShopMessage.class);
            if (customRedPacketMessage != null) {
                shopName = customRedPacketMessage.shopName;
                shopCoverUrl = customRedPacketMessage.shopCoverUrl;
                shopAddress = customRedPacketMessage.shopAddress;
                shopId = customRedPacketMessage.shopId;
                introduce = customRedPacketMessage.introduce;
                // expandJson is stored as the raw string from the payload, and nothing here parses
                // it further.
                expandJson = customRedPacketMessage.expandJson;
            }
        } catch (JsonSyntaxException e) {
            // 接收不是预定义的店铺消息
        }
        // This runs on every path, so the label is present even for unparsable payloads.
        setExtra("店铺消息");
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopCoverUrl() {
        return shopCoverUrl;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopId() {
        return shopId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getExpandJson() {
        return expandJson;
    }

    @Override
    public String onGetDisplayString() {
        return "店铺消息";
    }
}
