/*
 * One ranking row: user display strings, two vip ints, a user id and devoteValue.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 贡献排行
 */
public class ContributionRankBean extends BaseBean {

    public String userHeadImg;
    public String userNickName;
    public int userSuperVip;
    public int userVip;
    public int userId;
    public int devoteValue;
}
