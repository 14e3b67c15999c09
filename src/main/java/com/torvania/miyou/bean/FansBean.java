package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 用户粉丝的实体
 */
public class FansBean extends BaseBean {

    /**
     * 粉丝超级vip
     */
    public int t_is_svip = 1;

    /**
     *账户余额
     */
    public int goldfiles;

    /**
     * 粉丝等级
     */
    public int grade;

    /**
     * 粉丝年龄
     */
    public int t_age;

    /**
     * 粉丝id
     */
    public int t_id;

    /**
     * 粉丝在线状态
     */
    public int t_onLine;

    /**
     * 粉丝性别
     */
    public int t_sex;

    /**
     * 粉丝vip
     */
    public int t_is_vip = 1;

    /**
     * 粉丝头像
     */
    public String t_handImg;

    /**
     * 粉丝昵称
     */
    public String t_nickName;

    /**
     * 粉丝角色
     */
    public int t_role;

    /**
     * 关注时间
     */
    public String t_create_time;

    /**
     * 职业
     */
    public String t_vocation;

    /**
     * 个性签名
     */
    public String t_autograph;

    /**
     * 身高
     */
    public int t_height;
}
