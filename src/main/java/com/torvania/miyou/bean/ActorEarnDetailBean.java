/*
 * Data holder for one contributor row: avatar, nickname, toDay value and devote value.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ActorEarnDetailBean extends BaseBean {

    public String t_handImg;
    public String t_nickName;
    public int toDay;
    public int t_devote_value;
}
