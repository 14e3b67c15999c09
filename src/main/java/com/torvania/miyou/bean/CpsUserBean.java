/*
 * One user row with string amounts, where t_ratio is the only int field.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class CpsUserBean extends BaseBean {

    public String t_devote_value;

    public String t_handImg;

    public String t_nickName;

    public int t_ratio;

    public String recharge_money;
}
