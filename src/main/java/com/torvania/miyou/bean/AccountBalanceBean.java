/*
 * Data holder for one balance record; profitAndPay and t_change_category are integer codes.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class AccountBalanceBean extends BaseBean {
    public String t_handImg;
    public String t_value;
    public String detail;
    public String tTime;
    public int profitAndPay;
    public int t_change_category;
}
