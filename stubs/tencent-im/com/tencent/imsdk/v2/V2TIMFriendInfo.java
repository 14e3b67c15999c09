// Stand-in for Tencent IM SDK (imsdk-plus, not served): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

/**
 * getUserProfile looks the profile up on each call; the SDK returns the one fetched with the
 * friend.
 */
public class V2TIMFriendInfo {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    public static final int V2TIM_FRIEND_RELATION_TYPE_NONE = 0;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST = 1;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST = 2;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;

    String userID;
    String friendRemark;
    String friendGroup;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    /** The friend's current profile. */
    public V2TIMUserFullInfo getUserProfile() {
        synchronized (V2TIMManager.LOCK) {
            return V2TIMManager.user(userID);
        }
    }
}
