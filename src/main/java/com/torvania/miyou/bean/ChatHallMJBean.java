/*
 * Flat holder of one user's display strings and integer codes, with a sort value and an operate
 * time.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 聊天厅
 */
public class ChatHallMJBean extends BaseBean {

    public int t_online;

    public String t_nickName;
    public int t_id;
    public String t_handImg;
    public int t_score;
    public int t_video_gold;
    public int t_age;
    public int t_sex;
    public String t_city;
    public String t_vocation;
    public String t_cover_img;
    public int t_is_public;
    public int t_anchor_select;
    public int t_operate_status;
    /**
     * Declared long, unlike the other numeric fields, so values beyond int range fit.
     */
    public long t_operate_time;
    public int t_sort;
    public int t_anchor_type;//1录播回播
    public String t_autograph;//个性签名
}
