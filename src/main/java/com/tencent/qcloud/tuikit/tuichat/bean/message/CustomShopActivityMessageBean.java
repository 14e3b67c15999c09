/*
 * Builds an activity-share bean from an IM message's custom element. The element's bytes are read
 * as text, parsed by Gson into CustomShopActivityMessage, and its six activity fields are copied
 * here for the getters. The fixed activity-share label is set as the extra and returned as the
 * display string, whatever the parse outcome.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomShopActivityMessage;

public class CustomShopActivityMessageBean extends TUIMessageBean {

    private String activityId;
    private String activityLngAndLat;
    private String activityImg;
    private String activityName;
    private String activityVideoUrl;
    private String activityBarId;

    @Override
    public void onProcessMessage(V2TIMMessage v2Message) {
        String priceStr = new String(v2Message.getCustomElem().getData());
        try {
            // Malformed JSON is caught as JsonSyntaxException and leaves every field null. A
            // payload that parses to null skips the copy and gives the same result.
            CustomShopActivityMessage customRedPacketMessage = new Gson().fromJson(priceStr, CustomShopActivityMessage.class);
            if (customRedPacketMessage != null) {
                activityId = customRedPacketMessage.activityId;
                activityLngAndLat = customRedPacketMessage.activityLngAndLat;
                activityImg = customRedPacketMessage.activityImg;
                activityName = customRedPacketMessage.activityName;
                activityVideoUrl = customRedPacketMessage.activityVideoUrl;
                activityBarId = customRedPacketMessage.activityBarId;
            }
        } catch (JsonSyntaxException e) {
            // 接收不是预定义的活动分享消息
        }
        // This is reached on both the success and the failure path, so the label is set for every
        // message.
        setExtra("活动分享");
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityLngAndLat() {
        return activityLngAndLat;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getActivityVideoUrl() {
        return activityVideoUrl;
    }

    public String getActivityBarId() {
        return activityBarId;
    }

    @Override
    public String onGetDisplayString() {
        return "活动分享";
    }
}
