// Stand-in for Tencent IM SDK (imsdk-plus, not served; the served 5.1.62 lacks called members and needs native libraries): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** One owner's conversation with a user ("c2c_" + userID) or a group ("group_" + groupID). */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String owner;
    String conversationID;
    int type;
    String userID;
    String groupID;
    int unreadCount;
    V2TIMMessage lastMessage;
    String draftText;
    long draftTimestamp;
    long orderKey;
    final List<V2TIMMessage> messages = new ArrayList<>();
    /** The unread mentions of the owner in a group; cleared when the group is read. */
    final List<V2TIMGroupAtInfo> groupAtInfoList = new ArrayList<>();

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Friend remark, else nickname, else user id; for a group its name, else its id. */
    public String getShowName() {
        synchronized (V2TIMManager.LOCK) {
            if (type == V2TIM_GROUP) {
                V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
                return group != null && group.groupName != null && !group.groupName.isEmpty() ? group.groupName : groupID;
            }
            V2TIMFriendInfo friend = V2TIMFriendshipManager.friendsOf(owner).get(userID);
            if (friend != null && friend.friendRemark != null && !friend.friendRemark.isEmpty()) {
                return friend.friendRemark;
            }
            V2TIMUserFullInfo user = V2TIMManager.users.get(userID);
            return user != null && user.nickName != null && !user.nickName.isEmpty() ? user.nickName : userID;
        }
    }

    public String getFaceUrl() {
        synchronized (V2TIMManager.LOCK) {
            if (type == V2TIM_GROUP) {
                V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
                return group != null ? group.faceUrl : null;
            }
            V2TIMUserFullInfo user = V2TIMManager.users.get(userID);
            return user != null ? user.faceUrl : null;
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getRecvOpt() {
        return type == V2TIM_GROUP ? V2TIMMessageManager.recvOpt(owner, groupID) : V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
    }

    public String getDraftText() {
        return draftText;
    }

    /** Seconds since the epoch. */
    public long getDraftTimestamp() {
        return draftTimestamp;
    }

    public List<V2TIMGroupAtInfo> getGroupAtInfoList() {
        synchronized (V2TIMManager.LOCK) {
            return new ArrayList<>(groupAtInfoList);
        }
    }
}
