/*
 * Club list row with counts, rank values, name strings and a join code.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class HomeClubListBean extends BaseBean {

    public int roomUserCount;
    public int rankStatus;
    public int nowRank;
    public int lastRank;
    public String roomName;
    public int totalDevote;
    public String roomNo;
    public String roomHeadImg;
    /**
     * 0 is also the int default, so an unset field reads as the applying state.
     */
    public int isJoin; // 当前用户是否加入 1 未加入 2 加入 0 申请中
}
