package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 用户被浏览的实体
 */
public class BrowedBean extends BaseBean {

    /**
     * 浏览主播id
     */
    public int t_id;

    /**
     * 超级vip
     */
    public int t_is_svip;

    /**
     * 年龄
     */
    public int t_age;

    /**
     * 浏览性别
     */
    public int t_sex;

    /**
     * vip
     */
    public int t_is_vip;

    /**
     * 创建时间
     */
    public long t_create_time;

    /**
     * 头像
     */
    public String t_handImg;

    /**
     * 昵称
     */
    public String t_nickName;

    /**
     * 角色
     */
    public int t_role;

    /**
     * 浏览次数
     */
    public int t_browse_user;

    /**
     * 1是关注0是未关注
     */
    public int isFollow;

    /**
     * 0是未关注 1是关注
     */
    public int isCoverFollow;
}
