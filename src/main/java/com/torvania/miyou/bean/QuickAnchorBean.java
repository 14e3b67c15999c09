/*
 * Public-field holder for a user entry with profile text, an rtmp string, an integer roomId and an
 * isFollow int; no logic.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class QuickAnchorBean extends BaseBean {

    public int t_id;
    public int t_idcard;
    public String t_nickName;
    public String t_handImg;
    public int t_age;
    public String t_vocation;
    public String t_autograph;
    public String rtmp;
    public int roomId;
    public String t_city;
    public int isFollow;

    public QuickAnchorBean() {
    }


}
