/*
 * Price option holder whose public fields are declared after its constructors.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class OrderSpecialPriceBean extends BaseBean {
    public OrderSpecialPriceBean() {
    }

    public OrderSpecialPriceBean(double price, int coupon, String priceTitle) {
        this.price = price;
        this.coupon = coupon;
        this.priceTitle = priceTitle;
    }

    /**
     * Leaves priceTitle null; in every constructor index, type and isSelect stay at their defaults
     * 0, 0 and false.
     */
    public OrderSpecialPriceBean(double price, int coupon) {
        this.price = price;
        this.coupon = coupon;
    }

    public int index;
    public double price;
    public int coupon;
    public int type;
    public String priceTitle;
    public boolean isSelect;
}
