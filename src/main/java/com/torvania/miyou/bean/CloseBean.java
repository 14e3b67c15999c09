package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 密友列表（生涯）
 */
public class CloseBean extends BaseBean {

    /**
     * 超级vip
     */
    public int userSuperVip;
    /**
     * 头像
     */
    public String t_handImg;
    /**
     * 用户vip
     */
    public int userVip;
    /**
     * 用户昵称
     */
    public String t_nickName;
    /**
     * id
     */
    public int t_id;
    /**
     * 用户等级
     */
    public int grade;
    /**
     * 收到金豆
     */
    public int totalGold;
}
