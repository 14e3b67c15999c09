/*
 * Describes one meal package sold by a bar: a numeric price plus shop price and price text as
 * strings, sales count, label, images, validity times, bar location and contact, refund agreement,
 * friend prices and package contents.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreMealBean extends BaseBean {

    /**
     * A double, while shopPrice and priceStr hold other prices as text, so the forms are not
     * converted into one another here.
     */
    public double price;
    public int saleNum;//已售数量
    public String mealLabel;//标签
    public String pics;
    public String mealName;
    public String buyNotice;
    public String barId;
    public String id;
    public String mealImg;
    public String lngLat;
    public String barLngLat;
    public String beginTime;
    public String endTime;
    public String barName;
    public String barCity;
    public String shopPrice;
    public String priceStr;
    public RefundAgreementBean refundAgreement;
    public List<OrderSpecialPriceBean> mealFriendPrice;
    public List<StoreMealContentBean> mealContentList;

    public String notice;
    public String imgUrl;
    public int coupons;
    public String barAddress;
    public String barPhone;
    public int mealNum;

    public List<String> imgList;
    public String mealBarId;
}
