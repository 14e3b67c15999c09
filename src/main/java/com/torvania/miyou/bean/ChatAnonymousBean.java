/*
 * Groups a team's display strings, its member list of AnonymousUserBean and its integer status
 * codes. Unlike the integer ids used elsewhere, examineId is held as a string.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class ChatAnonymousBean extends BaseBean {
    /**
     * 头像
     */
    public String headImg;
    /**
     * 匿名队名称
     */
    public String anonymousRoomName;
    /**
     * 匿名队用户列表
     */
    public List<AnonymousUserBean> userInfoList;

    /**
     * 匿名状态 匿名状态 1 审核中 2 匿名中 3 拒绝匿名
     */
    public int anonymousStatus;

    /**
     * 是否同意匿名邀请
     */
    public int agreeUser;

    /**
     * 该队伍是否是自己好友
     */
    public int isFriend;

    /**
     * 审核通过后的匿名交流群id
     */
    public String examineId;
}
