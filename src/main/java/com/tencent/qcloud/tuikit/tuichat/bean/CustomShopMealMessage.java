/*
 * Public-field holder for a meal-offer payload, with its type string and display label; prices,
 * counts and times are all kept as Strings, so callers must convert them.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class CustomShopMealMessage {

    public static final String Type_STORE_MEAL = "store_meal";
    public static final String Type_STORE_MEAL_Text = "套餐消息";

    public String mealId;
    public String type;
    public String mealImg;
    public String mealName;
    public String mealPrice;
    public String mealShopPrice;
    public String mealLabel;
    public String mealSaleNum;
    public String mealNum;
    public String mealNotice;
    public String mealBarId;
    public String mealBeginTime;
    public String mealEndTime;
}
