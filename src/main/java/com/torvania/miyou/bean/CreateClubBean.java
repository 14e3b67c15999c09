/*
 * Collects club creation inputs as strings, coordinates included, plus an int join type.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 创建俱乐部请求参数实体
 */
public class CreateClubBean extends BaseBean {

    public String roomHeadImg;
    public String roomName;
    public String roomAddress;
    public String roomContent;
    public String roomLat;
    public String roomLng;
    public String diamondTime;
    public String diamondGift;
    /**
     * Only 1 and 2 are listed, and 0 is the int default when the field is unset.
     */
    public int joinType;  // 加入俱乐部 1 自由加入 2 审核加入

}
