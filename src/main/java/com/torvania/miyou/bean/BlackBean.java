package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 黑名单实体
 */
public class BlackBean extends BaseBean {

    /**
     * id
     */
    public int t_id;

    /**
     * 被拉黑用户id
     */
    public int t_cover_user_id;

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
     * 创建时间
     */
    public int t_create_time;

    /**
     * 角色
     */
    public int t_role;
}
