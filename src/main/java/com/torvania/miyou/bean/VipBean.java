/*
 * Holds one plan's fields, mostly with integer counts and decimal prices.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 会员类
 */
public class VipBean extends BaseBean {
    public int t_id;
    public String t_remarks;
    public String t_setmeal_name;
    public int t_gold;
    public int t_give_gold;
    public int t_duration;
    public int t_give_vouchers;
    /**
     * A double, like t_cost_price, so prices are binary floating-point values.
     */
    public double t_money;
    public double t_cost_price;
    /**
     * Marked transient, so Java serialization skips it. It starts false.
     */
    public transient boolean isSelected = false;
}
