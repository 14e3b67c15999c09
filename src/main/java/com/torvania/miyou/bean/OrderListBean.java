/*
 * Public-field holder for one order entry; mealPrice is a BigDecimal that stays null until set,
 * while barId and mealId are strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.math.BigDecimal;

public class OrderListBean extends BaseBean {

    public int id;
    public int orderType;
    public String mealName;
    public String mealImg;
    public int orderNum;
    public String createTime;
    public BigDecimal mealPrice;
    public int status;
    public String barId;
    public String mealId;
    public String barName;

    public OrderListBean() {
    }

}
