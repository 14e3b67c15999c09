/*
 * Public-field holder for a shop payload, with its type string and display label; expandJson is
 * kept as raw text.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomShopMessage {

    public static final String Type_STORE = "shop";
    public static final String Type_STORE_Text = "店铺消息";

    public String type;
    public String shopId;
    public String shopName;
    public String shopAddress;
    public String introduce;
    public String shopCoverUrl;
    public String expandJson;
}
