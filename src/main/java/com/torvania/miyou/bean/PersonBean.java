/*
 * Generic profile holder whose two list types the caller chooses: T for lable entries and K for
 * coverList entries. Most values are strings, with t_weight a double and balance kept as a string.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class PersonBean<T, K> extends BaseBean {
    public int t_height;
    public String t_constellation;
    public String t_autograph;
    public String t_birthday;
    public int t_age;
    public String t_city;
    public String t_handImg;
    public String t_addres_url;
    public double t_weight;
    public String t_marriage;
    public String t_vocation;
    public String t_weixin;
    public int goldLevel;
    public String t_nickName;
    public String t_qq;
    public String t_phone;
    public String balance;
    public List<T> lable;
    public List<K> coverList;
    public String t_video_img;

    public PersonBean() {
    }
}
