/*
 * Public-field holder for a party detail view: flags and counts about the viewer, plus a nested
 * PartyInfo with the party's own fields. PartyInfo is a static nested class, so it can be created
 * without an outer instance.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class NewPartyDetailBean extends BaseBean {

    public int isJoin;
    public int age;
    public String nickName;
    public String headImg;
    public int sex;
    public int isCreate;
    public int acceptNo;
    public int enrollNo;
    public int isAccept;
    public PartyInfo partyInfo;
    public int joinRoom;


    public NewPartyDetailBean() {
    }

    public static class PartyInfo extends BaseBean {
        public int id;
        public int partyNo;
        public String partyName;
        public String partyType;
        public String tagList;
        public String partyAddress;
        public String lat;
        public String lng;
        public int releaseMethod;
        public String chatRoomNo;
        public int status;
        public String partyImg;
        public String partyContent;
        public int createUser;
        public String partyGold;
        public int partyMoney;
        public String payTypeEntityName;
        public int giftNum;
        public String partyStartTime;
        public String week;
        public int roomState;
        public int imType;
        public String giftUrl;


        public PartyInfo() {
        }

        /**
         * Unlike the other fields, roomState also has a getter and setter; since the field is
         * public too, writing it directly or through setRoomState has the same effect.
         */
        public int getRoomState() {
            return roomState;
        }

        /**
         * startTm is a long that sits alongside the String partyStartTime; nothing in this class
         * converts or relates one to the other.
         */
        public long startTm;

        public void setRoomState(int roomState) {
            this.roomState = roomState;
        }
    }
}
