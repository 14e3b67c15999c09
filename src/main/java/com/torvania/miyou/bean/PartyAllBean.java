/*
 * Public-field holder for a party with its participant list. lat and lng are doubles here, while
 * distance and partyGold are boxed Doubles that stay null until set and isAccept is a string.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class PartyAllBean extends BaseBean {


    public String userImg;
    public String userHeadImg;
    public int id;
    public int partyNo;
    public String partyName;
    public String partyType;
    public String week;
    public String tagList;
    public String partyAddress;
    public double lat;
    public double lng;
    public int releaseMethod;
    public String chatRoomNo;
    public int imType;
    public int status;
    public String partyImg;
    public String partyContent;
    public int createUser;
    public int acceptNo;
    public Double distance;
    public String isAccept;

    public long startTm;


    public String payTypeEntityName;
    public Double partyGold;
    public double partyMoney;
    public int giftId;
    public String partyStartTime;

    public List<UserInfoBean> userList;

    public PartyAllBean() {
    }

    /**
     * Inner, non-static class: instances need an enclosing PartyAllBean, created as party.new
     * UserInfoBean().
     */
    public class UserInfoBean extends BaseBean {
        public String userHeadImg;
        public int userSex;
        public int userId;
        public int isCreate;
        public int releaseMethod;
    }
}
