/*
 * One group's ids, content, counts and percentages, room identifiers, creator display fields, join
 * and permission codes, and a distance value; the class is also Serializable.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class GroupBean extends BaseBean implements Serializable {

    public String t_id;
    public String t_create_user;
    public String t_createtime;
    public String t_content;
    public String t_type;
    /**
     * Counts are longs, while the percentages below are separate floats.
     */
    public long total;
    public long man;
    public long woman;
    public long online;
    public String t_address;
    public String t_hand_img;
    public String t_big_room_id;
    public String t_big_room_channel;
    public String t_big_room_no;
    public String t_big_room_name;
    public String userNickName;
    public String userHandImg;
    public int t_join_type; //加入语音聊天  1 自由加入  2  审核加入
    /**
     * 男女比例
     */
    public float manPercantage;
    /**
     * These percentages are stored values and are not computed from man, woman or total in this
     * class.
     */
    public float womanPercantage;
    public float onlinePercantage;
    public int isJoin; // 当前用户是否加入群聊
    public int oauth; //当前用户是否有权限
    public long partyCount;
    /**
     * Starts at -1 rather than the double default 0.0, so an unset value differs from zero.
     */
    public double juli = -1;
}
