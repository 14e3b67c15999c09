/*
 * Account summary holder in which the money values are strings, while totalUser and the vip and
 * sex codes are ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class CpsInfoBean extends BaseBean {

    public String realPhone;

    public String setMoney;

    public String totalMoney;

    public int totalUser;

    public String t_handImg;

    public String t_nickName;

    public String t_real_name;

    public int t_is_vip;

    /**
     * 性别
     */
    public int t_sex;
}
