/*
 * Holds a user's id, role, avatar, nickname and creation time, with balance, spread money and
 * total stored gold kept as strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class TudiBean extends BaseBean {

    public int t_id;
    public String balance;
    public String spreadMoney;
    public String totalStorageGold;
    public int t_role;
    public String t_handImg;
    public String t_nickName;
    public String t_create_time;
}
