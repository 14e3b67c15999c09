// Stand-in for Tencent IM SDK (imsdk-plus, not served): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class V2TIMGroupInfo {
    String groupID;
    String groupType;
    String groupName;
    String faceUrl;
    String introduction;
    String notification;
    String owner;
    int recvOpt;
    Map<String, byte[]> customInfo = new HashMap<>();
    /** On the server's own record: userID -> member. */
    final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();

    /** A caller's view of a server record: members left out, receive option of the logged-in user. */
    V2TIMGroupInfo copyFor(String viewer) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = groupID;
        info.groupType = groupType;
        info.groupName = groupName;
        info.faceUrl = faceUrl;
        info.introduction = introduction;
        info.notification = notification;
        info.owner = owner;
        info.customInfo = new HashMap<>(customInfo);
        info.recvOpt = viewer == null ? 0 : V2TIMMessageManager.recvOpt(viewer, groupID);
        return info;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * On copies made by copyFor, such as those from getGroupsInfo and getJoinedGroupList, the
     * member map is empty, so this gives 0 there, unlike the real SDK, which reports the group's
     * member count.
     */
    public int getMemberCount() {
        return members.size();
    }

    public int getRecvOpt() {
        return recvOpt;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(Map<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }
}
