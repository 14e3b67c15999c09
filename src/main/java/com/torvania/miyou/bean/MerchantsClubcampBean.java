/*
 * One club entry: room number, name, description, head image and an int table id.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MerchantsClubcampBean extends BaseBean {
    public String roomNo;
    public String roomName;
    public String roomContent;
    public String roomHeadImg;
    public int tableId;
}
