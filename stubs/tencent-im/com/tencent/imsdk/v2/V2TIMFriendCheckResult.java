// Stand-in for Tencent IM SDK (imsdk-plus, not served): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMFriendCheckResult {
    String userID;
    int resultCode;
    int resultType;

    public String getUserID() {
        return userID;
    }

    public int getResultCode() {
        return resultCode;
    }

    /** One of V2TIMFriendInfo.V2TIM_FRIEND_RELATION_TYPE_*. */
    public int getResultType() {
        return resultType;
    }
}
