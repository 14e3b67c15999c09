/*
 * Public-field holder for a shared activity payload, with its type string and display label; every
 * field, coordinates included, is a String.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomShopActivityMessage {

    public static final String Type_STORE_ACTIVITY = "shop_activity";
    public static final String Type_STORE_ACTIVITY_Text = "活动分享";

    public String type;
    public String activityId;
    public String activityBarId;
    public String activityImg;
    public String activityVideoUrl;
    public String activityName;
    public String activityLngAndLat;
}
