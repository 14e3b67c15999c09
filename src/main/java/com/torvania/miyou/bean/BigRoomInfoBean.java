/*
 * Generic data holder with profile strings, integer flags and counters, and a devoteList whose
 * element type is chosen through T.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * 大房间信息
 */

public class BigRoomInfoBean<T> extends BaseBean {

    public String t_handImg;
    public String t_nickName;
    public int isDebut;
    public int viewer;
    public String warning;
    public int isFollow;
    public int followNumber;
    public List<T> devoteList;
}
