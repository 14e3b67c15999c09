package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 公会管理员
 */
public class GuildCountBean extends BaseBean {

    /**
     * 公会金额
     */
    public int totalGold;

    /**
     * Anchor数量
     */
    public int anchorCount;
}
