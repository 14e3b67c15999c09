/*
 * Public-field holder with a string create time, user fields, content text, and the ints
 * t_redpacket_type and t_redpacket_gold.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ReceiveRedBean extends BaseBean {

    public String t_create_time;
    public String t_handImg;
    public String t_nickName;
    public String t_redpacket_content;
    public int t_redpacket_type;
    public int t_redpacket_gold;

    public ReceiveRedBean() {
    }
}
