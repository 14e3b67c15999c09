/*
 * Data holder for one entry: a gold total and the time string of its change.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ActorEarnDetailListBean extends BaseBean {

    public int totalGold; //金币
    public String t_change_time; //时间
}
