/*
 * Data holder for a balance amount, kept as a String rather than a number.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class BalanceBean extends BaseBean {
    //余额
    public String amount;
}
