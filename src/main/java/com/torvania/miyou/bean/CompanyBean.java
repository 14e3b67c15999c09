package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 公会成员
 */
public class CompanyBean extends BaseBean {

    /**
     * 主播id
     */
    public int t_anchor_id;
    /**
     * 头像
     */
    public String t_handImg;
    /**
     * 昵称
     */
    public String t_nickName;
    /**
     * 总金额
     */
    public int totalGold;
}
