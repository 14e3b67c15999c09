// Stand-in for Tencent IM SDK (imsdk-plus, not served; the served 5.1.62 lacks called members and needs native libraries): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMUserFullInfo extends V2TIMUserInfo {
    int gender;
    Map<String, byte[]> customInfo = new HashMap<>();
    /** Which fields a caller set, so setSelfInfo changes only those. */
    boolean nickNameSet, faceUrlSet, genderSet, customInfoSet;

    public void setNickname(String nickName) {
        this.nickName = nickName;
        nickNameSet = true;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
        faceUrlSet = true;
    }

    public void setGender(int gender) {
        this.gender = gender;
        genderSet = true;
    }

    public int getGender() {
        return gender;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
        customInfoSet = true;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
