/*
 * Public-field holder for one received item, with t_create_time as a string and t_consume_type and
 * t_amount as ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ReceiveListBean extends BaseBean {
    public String t_create_time;
    public String t_handImg;
    public String t_nickName;
    public String t_gift_still_url;
    public int t_consume_type;
    public int t_amount;

    public ReceiveListBean() {
    }
}
