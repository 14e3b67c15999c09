/*
 * Holds one record's order state, type, amount and time. The amount and time are Strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class WithDrawDetailBean extends BaseBean {

    public int t_order_state;
    public int t_type;
    public String t_money;
    public String tTime;
}
