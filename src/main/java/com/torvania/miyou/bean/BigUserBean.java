/*
 * Holds one user's profile values as public fields, with strings for text and ints for coded
 * values, plus two totals.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 主播信息实体
 */
public class BigUserBean extends BaseBean {

    /**
     * 昵称
     */
    public String t_nickName;

    /**
     * 头像
     */
    public String t_handImg;

    /**
     * 年龄
     */
    public int t_age;

    /**
     * 性别
     */
    public int t_sex;

    /**
     * 城市
     */
    public String t_city;

    /**
     * 职业
     */
    public String t_vocation;

    /**
     * 角色
     */
    public int t_role;

    /**
     * 签名
     */
    public String t_autograph;
    /**
     * 是否是有男朋友身份的标识（1不是 2是）
     */
    public int t_idcard;

    /**
     * The only floating-point field here, so unlike the int counters it can carry fractional
     * values.
     */
    public double totalMoney;

    public int followCount;
}
