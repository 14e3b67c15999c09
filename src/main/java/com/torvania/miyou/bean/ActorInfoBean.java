/*
 * Holds a user's profile as public fields read straight from server data. The generic parameters
 * only type two lists here: the carousel list lunbotu (C) and the charge-settings list anchorSetup
 * (S).
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * 用户资料
 *
 * @param <C> 轮播图
 * @param <L> 标签
 * @param <S> 收费设置
 * @param <R> 房间信息
 */
public class ActorInfoBean<C, L, S, R> extends BaseBean {
    public int t_idcard;
    public String t_nickName;
    public String t_handImg;
    public int t_sex;
    public int t_age;
    public String t_city;
    public int t_height;
    public int t_weight;
    public String t_vocation;
    public String t_constellation;
    public String t_marriage;
    public String t_autograph;
    public int t_is_vip = 1;
    public int t_is_svip = 1;
    public int videoIdentity;
    public int isFollow;
    public String t_weixin;
    public String t_qq;
    public String t_phone;
    public List<C> lunbotu;
    public List<S> anchorSetup;
}
