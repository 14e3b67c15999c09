/*
 * Builds a meal-package bean from an IM message's custom element. onProcessMessage decodes the
 * element bytes with the platform default charset and parses them with Gson into
 * CustomShopMealMessage. It then copies the twelve meal fields here, and the getters hand them to
 * callers. The fixed meal label becomes both the extra and the display string, even when the
 * payload cannot be parsed.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopMealMessage;

public class CustomShopMealMessageBean extends TUIMessageBean {

    /**
     * Prices, counts and begin and end times are all kept as the strings the payload carries.
     * Nothing here converts them to numbers or dates, so callers must parse and validate them.
     */
    private String mealId;
    private String mealSaleNum;
    private String mealShopPrice;
    private String mealImg;
    private String mealPrice;
    private String mealLabel;
    private String mealBeginTime;
    private String mealEndTime;
    private String mealName;
    private String mealBarId;
    private String mealNum;
    private String mealNotice;

    @Override
    public void onProcessMessage(V2TIMMessage v2Message) {
        String priceStr = new String(v2Message.getCustomElem().getData());
        try {
            // Only JsonSyntaxException is caught. When it is thrown, no field is assigned and all
            // twelve stay null.
            CustomShopMealMessage customRedPacketMessage = new Gson().fromJson(priceStr, CustomShopMealMessage.class);
            // A payload of the JSON literal null makes Gson return null, and the copy is skipped.
            if (customRedPacketMessage != null) {
                mealId = customRedPacketMessage.mealId;
                mealSaleNum = customRedPacketMessage.mealSaleNum;
                mealShopPrice = customRedPacketMessage.mealShopPrice;
                mealImg = customRedPacketMessage.mealImg;
                mealPrice = customRedPacketMessage.mealPrice;
                mealLabel = customRedPacketMessage.mealLabel;
                mealBeginTime = customRedPacketMessage.mealBeginTime;
                mealEndTime = customRedPacketMessage.mealEndTime;
                mealName = customRedPacketMessage.mealName;
                mealBarId = customRedPacketMessage.mealBarId;
                mealNum = customRedPacketMessage.mealNum;
                mealNotice = customRedPacketMessage.mealNotice;
            }
        } catch (JsonSyntaxException e) {
            // 接收不是预定义的套餐消息
        }
        // This is set after the try block, so every message gets the meal label, including ones
        // whose fields are all null.
        setExtra("套餐消息");
    }

    public String getMealId() {
        return mealId;
    }

    public String getMealSaleNum() {
        return mealSaleNum;
    }

    public String getMealShopPrice() {
        return mealShopPrice;
    }

    public String getMealImg() {
        return mealImg;
    }

    public String getMealPrice() {
        return mealPrice;
    }

    public String getMealLabel() {
        return mealLabel;
    }

    public String getMealBeginTime() {
        return mealBeginTime;
    }

    public String getMealEndTime() {
        return mealEndTime;
    }

    public String getMealName() {
        return mealName;
    }

    public String getMealBarId() {
        return mealBarId;
    }

    public String getMealNum() {
        return mealNum;
    }

    public String getMealNotice() {
        return mealNotice;
    }

    @Override
    public String onGetDisplayString() {
        return "套餐消息";
    }
}
