/*
 * Public-field package holder; price and shopPrice are strings while saleNum and coupons are ints,
 * so prices must be parsed before arithmetic, and beginTime and endTime are strings too.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class RecommendedpackagesBean extends BaseBean {
    public int id;
    public String mealName;
    public String mealImg;
    public String mealLabel;
    public int barId;
    public String buyNotice;
    public String beginTime;
    public String endTime;
    public int saleNum;
    public String price;
    public String shopPrice;
    public int coupons;

    public RecommendedpackagesBean() {
    }
}
