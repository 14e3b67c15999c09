// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/** The chat a chat screen shows: type V2TIMConversation.V2TIM_C2C (1) with a user id, or V2TIM_GROUP (2) with a group id. */
public class ChatInfo implements Serializable {
    private String id;
    private int type;
    private String chatName;
    private String groupType;
    private boolean anonymousIsFirst;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public boolean isAnonymousIsFirst() {
        return anonymousIsFirst;
    }

    public void setAnonymousIsFirst(boolean anonymousIsFirst) {
        this.anonymousIsFirst = anonymousIsFirst;
    }
}
