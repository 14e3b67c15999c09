package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 公会邀请
 */
public class CompanyInviteBean extends BaseBean {

    /**
     * 公会id
     */
    public int t_id;

    /**
     * 公会名称
     */
    public String t_guild_name;

    /**
     * 公会管理员名字
     */
    public String t_admin_name;

}
