/*
 * Holds one system or chat message entry with sender and receiver ids, content in both t_-prefixed
 * and plain fields, creation times in three separate string fields, channel details, a seen flag,
 * the sender's profile and membership flags, mask fields and an unread total.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class SystemMessageBean extends BaseBean {

    public String t_id;
    public String t_context;
    public String t_userId;
    public int t_type;

    public String context;
    public String sendId;

    public String createTime;
    public String t_create_time;
    public String t_channel_id;
    public int t_is_see;
    public String t_message_content;
    //头像
    public String t_handImg;
    //昵称
    public String t_nickName;
    public int t_is_vip;
    public int t_is_svip;
    public String t_createTime;

    public int channel_type;
    public String t_maskId;
    public String t_mask_name;

    public int infoTotal;
}
