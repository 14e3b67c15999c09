/*
 * Plain holder of an integer id, a string and an integer total.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 大房间信息
 */

public class BigRoomUserBean extends BaseBean {

    public int t_id;
    public String t_handImg;
    public int total;
}
