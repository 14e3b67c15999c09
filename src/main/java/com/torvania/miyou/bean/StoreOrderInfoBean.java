/*
 * Holds what an order page needs for one meal: name, image, prices, sales count, notice, comment,
 * coupon values, meal count, friend prices and refund agreement.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreOrderInfoBean extends BaseBean {

    public List<OrderSpecialPriceBean> mealFriendPrice;
    public String mealName;
    public double price;
    public int saleNum;//已售数量
    public String mealImg;
    public String shopPrice;
    public String notice;
    public String comment;
    public int coupon;
    public int myCoupon;
    public int mealNum;
    public RefundAgreementBean refundAgreement;
}
