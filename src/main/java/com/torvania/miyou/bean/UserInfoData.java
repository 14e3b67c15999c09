/*
 * Holds a user's profile as public fields. Only isFollow and friend also have a getter and setter
 * pair. Flags such as isWeixin, isPhone, isQQ, isBar and friend are stored as ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class UserInfoData extends BaseBean {

    /**
     * A String here, while userId in the post beans of this package is an int.
     */
    public String userId;
    public String userNickName;
    public String userHeadImg;
    public int userVip;
    public int userSuperVip;
    public int shopOwner;
    public String mainImg;             //主封面
    public int authenticationStatus;
    public int userSex;
    public String userBirthday;
    public String userPhone;
    public String height;
    public String weight;
    public String qq;
    public String wechat;
    public String userConstellation;
    public String userAutograph;
    public int isWeixin;
    public int isPhone;
    public int isQQ;
    public String vocation;
    public String loginTime;
    public String userAddress;
    public int userAge;
    /**
     * Has no initializer, so it is null until it is assigned.
     */
    public List<UserLabelEntity> userHobby;
    public int isBar;//是否被拉黑
    public int isFollow;
    public int friend;//是否是朋友

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }
}
