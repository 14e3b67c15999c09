/*
 * Public-field profile holder with no behaviour; most fields start at Java defaults, but t_is_svip
 * starts at 1 and t_state at 3, and those values stay until something assigns them.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class NearBean extends BaseBean {
    public int t_id;
    public String t_nickName;
    public String t_city;
    public String t_handImg;
    public String t_addres_url;
    public String t_cover_img;
    public int t_age;
    public String t_vocation;
    public int t_height;
    public String t_autograph;
    public int t_is_vip;
    public int t_is_svip = 1;
    public int t_video_gold;
    public int t_is_public;
    public int t_sex;
    public int t_score;
    public String labels;
    public String t_login_time;
    public double distance;
    public int t_albumNo;
    public int isFollow;
    public int t_role;
    public String t_other_tag;
    public int t_state = 3;
    public int isCard;
    /**
     * t_online and t_onLine are distinct fields because Java names are case-sensitive, so setting
     * one leaves the other untouched.
     */
    public int t_online;
    public int t_onLine;

    public NearBean() {
    }
}
