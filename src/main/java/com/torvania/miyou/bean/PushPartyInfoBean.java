/*
 * Public-field party holder with only the implicit no-arg constructor. Unlike PartyAllBean, here
 * partyNo, lat, lng and releaseMethod are strings and partyGold and partyMoney are ints, so values
 * need conversion to move between the two.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PushPartyInfoBean extends BaseBean {
    public int id;
    public String partyNo;
    public int tid;
    public String partyName;
    public String partyType;
    public String tagList;
    public String partyAddress;
    public String lat;
    public String lng;
    public String releaseMethod;
    public String chatRoomNo;
    public String userImg;
    public String userHeadImg;
    public int status;
    public String partyImg;
    public String payType;
    public String partyContent;
    public int partyGold;
    public int partyMoney;
    public int createUser;
    public int giftNum;
    public String partyStartTime;
    public String week;
    public int imType;
    public String giftUrl;
}
