/*
 * Describes one store activity: the host bar and its contact details, the room and its media,
 * timing, prices as strings, headcounts by gender with the remaining gaps, the join state and
 * participant avatars, and the consume code and QR code. Accessors exist for the participant count
 * and the joined flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreEventBean extends BaseBean {

    public String id;
    public String barName;
    public String activityImg;
    public String activityRoomImg;
    public String activityVideoUrl;
    public String activityName;
    public String activityRoomName;
    public String barId;
    public String barAddress;
    public String barPhone;
    public String activityIntroduce;
    public String beginTime;
    public String endTime;
    public String address;
    /**
     * Location is held in two separate string fields, and neither is derived from the other here.
     */
    public String lngAndLat;
    public String lngLat;
    /**
     * Prices are strings, so any arithmetic first needs parsing.
     */
    public String price;
    public String activityPrice;
    public int activityPop;
    public int activityMan;
    public int activityWoman;
    public String activitySmallImg;
    public String activityRoomType;
    public String activityRoomId;
    public String activityClassify;
    public int wantJoinUser;//参与人数
    public int isWantJoin; // 是否已经加入活动
    public int enrollStatus;
    public int userIdentity;//用户身份
    public String activityDetail;
    public String activityTips;
    public String qrCode;

    public int getWantJoinUser() {
        return wantJoinUser;
    }

    /**
     * Overwrites the count with no range check.
     */
    public void setWantJoinUser(int wantJoinUser) {
        this.wantJoinUser = wantJoinUser;
    }

    public int getIsWantJoin() {
        return isWantJoin;
    }

    public void setIsWantJoin(int isWantJoin) {
        this.isWantJoin = isWantJoin;
    }

    public List<StoreUserImageBean> userImgList;
    public String consumeCode;
    public String tips;

    public int hotLevel;//热度等级
    public int activityTotal;//活动房间人数
    public int activityNumber;//活动人数
    public int useStatus;//使用状态
    /**
     * Stored as given, not computed from activityMan or activityNumber in this class.
     */
    public int activityManSurplus;//男生人数剩余缺口
    public int activityWomanSurplus;//女生人数剩余缺口
}
