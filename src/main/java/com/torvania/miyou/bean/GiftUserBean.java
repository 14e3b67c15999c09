/*
 * One row: cover nickname and head image, gift number, user id, time string and gift name.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 礼物榜单详情用户列表
 */
public class GiftUserBean extends BaseBean {

    public String coverNickName;
    public String coverHeadImg;
    public int giftNum;
    public String userId;
    public String time;
    public String giftName;

}
