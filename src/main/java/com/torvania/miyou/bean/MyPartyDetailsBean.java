/*
 * Public-field holder of user profile fields with a content string and a flag; it has no
 * behaviour.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MyPartyDetailsBean extends BaseBean {
    public String t_id;
    public int t_userId;
    public String t_handImg;
    public String t_nickName;
    public int t_sex;
    public int t_age;
    public String t_content;
    public int flag;

    public MyPartyDetailsBean() {
    }
}
