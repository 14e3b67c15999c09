package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 主播关注
 */
public class FocusBean extends BaseBean {

    /**
     * 用户昵称
     */
    public String t_nickName;

    /**
     * 个性签名
     */
    public String t_autograph;

    /**
     * 用户头像
     */
    public String t_handImg;

    /**
     * 用户性别
     */
    public int t_sex;

    /**
     * 用户年龄
     */
    public int t_age;

    /**
     * 封面
     */
    public String t_cover_img;

    /**
     * 用户超级vip
     */
    public int t_is_svip;

    /**
     * 用户vip
     */
    public int t_is_vip;

    /**
     * 用户0是游客 1粉丝4是密友
     */
    public int isCoverFollow;

    /**
     * 用户在线状态
     */
    public int t_onLine=-1;

    /**
     * 用户城市
     */
    public String t_city;

    /**
     * 是用户否关注主播（0是关注）
     */
    public int isFollow;

    /**
     * 平均分
     */
    public int avgScore;

    /**
     * 用户角色
     */
    public int t_role;

    /**
     * 用户id
     */
    public int t_id;
}
