// Stand-in for Tencent IM SDK (imsdk-plus, not served): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Groups and their members on the in-process server of V2TIMManager. */
public class V2TIMGroupManager {

    /**
     * Creates the group with the logged-in user as owner and the listed users as members; each
     * member gets the group's conversation. An empty group id gets one made up.
     */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        String groupID;
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            groupID = info.groupID == null || info.groupID.isEmpty() ? "@TGS#" + (++V2TIMManager.seq) : info.groupID;
            V2TIMGroupInfo existing = V2TIMManager.groups.get(groupID);
            if (existing != null) {
                boolean mine = me.equals(existing.owner);
                V2TIMManager.fail(callback, mine ? V2TIMManager.ERR_GROUP_ID_USED_BY_SELF : V2TIMManager.ERR_GROUP_ID_IN_USE,
                        "group id already in use");
                return;
            }
            V2TIMGroupInfo group = new V2TIMGroupInfo();
            group.groupID = groupID;
            group.groupType = info.groupType;
            group.groupName = info.groupName;
            group.faceUrl = info.faceUrl;
            group.introduction = info.introduction;
            group.notification = info.notification;
            group.owner = me;
            if (info.customInfo != null) {
                group.customInfo.putAll(info.customInfo);
            }
            V2TIMManager.groups.put(groupID, group);
            addMember(group, me, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER);
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo member : memberList) {
                    if (member.userID != null && !group.members.containsKey(member.userID)) {
                        addMember(group, member.userID, member.role);
                    }
                }
            }
        }
        V2TIMManager.succeed(callback, groupID);
    }

    /** Call with LOCK held. */
    static void addMember(V2TIMGroupInfo group, String userID, int role) {
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        member.userID = userID;
        member.role = role;
        member.joinTime = System.currentTimeMillis() / 1000;
        group.members.put(userID, member);
        V2TIMManager.user(userID);
        String conversationID = "group_" + group.groupID;
        if (!V2TIMManager.conversationsOf(userID).containsKey(conversationID)) {
            V2TIMConversation conversation = V2TIMConversationManager.create(userID, conversationID, V2TIMConversation.V2TIM_GROUP, null, group.groupID);
            if (userID.equals(V2TIMManager.loginUser)) {
                V2TIMManager.post(() -> V2TIMConversationManager.notifyChanged(conversation, true));
            }
        }
    }

    /** A caller's copy of a member, with the profile's nickname and face (call with LOCK held). */
    private static V2TIMGroupMemberFullInfo view(V2TIMGroupMemberFullInfo member) {
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        V2TIMUserFullInfo user = V2TIMManager.user(member.userID);
        info.userID = member.userID;
        info.nickName = user.nickName;
        info.faceUrl = user.faceUrl;
        info.nameCard = member.nameCard;
        info.role = member.role;
        info.joinTime = member.joinTime;
        V2TIMFriendInfo friend = V2TIMManager.loginUser == null ? null : V2TIMFriendshipManager.friendsOf(V2TIMManager.loginUser).get(member.userID);
        info.friendRemark = friend != null ? friend.friendRemark : null;
        return info;
    }

    /** All members in one page (nextSeq 0 in the result). */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            result.memberInfoList = new ArrayList<>();
            // Every member is listed whatever filter asks for, and nextSeq is ignored; the real
            // SDK returns only the members of the filtered role.
            for (V2TIMGroupMemberFullInfo member : group.members.values()) {
                result.memberInfoList.add(view(member));
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (memberList != null) {
                for (String userID : memberList) {
                    V2TIMGroupMemberFullInfo member = group.members.get(userID);
                    if (member != null) {
                        result.add(view(member));
                    }
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (groupIDList != null) {
                for (String groupID : groupIDList) {
                    V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
                    V2TIMGroupInfoResult result = new V2TIMGroupInfoResult();
                    if (group != null) {
                        result.groupInfo = group.copyFor(V2TIMManager.loginUser);
                    } else {
                        result.resultCode = V2TIMManager.ERR_GROUP_NOT_FOUND;
                        result.resultMessage = "group not found";
                        result.groupInfo = new V2TIMGroupInfo();
                        result.groupInfo.groupID = groupID;
                    }
                    results.add(result);
                }
            }
        }
        V2TIMManager.succeed(callback, results);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        List<V2TIMGroupInfo> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (V2TIMGroupInfo group : V2TIMManager.groups.values()) {
                if (group.members.containsKey(me)) {
                    result.add(group.copyFor(me));
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /** Changes the fields info sets (those not null); custom keys are merged. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo group = V2TIMManager.groups.get(info.groupID);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            // Any caller can change the group here, even when logged out, because no role is
            // checked; the real SDK limits these changes by role and group type.
            if (info.groupName != null) group.groupName = info.groupName;
            if (info.faceUrl != null) group.faceUrl = info.faceUrl;
            if (info.introduction != null) group.introduction = info.introduction;
            if (info.notification != null) group.notification = info.notification;
            if (info.customInfo != null) group.customInfo.putAll(info.customInfo);
        }
        V2TIMManager.succeed(callback);
    }

    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
            V2TIMGroupMemberFullInfo member = group == null ? null : group.members.get(info.userID);
            if (member == null) {
                V2TIMManager.fail(callback, group == null ? V2TIMManager.ERR_GROUP_NOT_FOUND : V2TIMManager.ERR_NO_PERMISSION,
                        group == null ? "group not found" : "not a group member");
                return;
            }
            // Only the name card is applied, and any caller may set any member's card; the real
            // SDK lets only the member or an admin or owner do this.
            if (info.nameCard != null) member.nameCard = info.nameCard;
        }
        V2TIMManager.succeed(callback);
    }

    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
            V2TIMGroupMemberFullInfo member = group == null ? null : group.members.get(userID);
            if (member == null) {
                V2TIMManager.fail(callback, group == null ? V2TIMManager.ERR_GROUP_NOT_FOUND : V2TIMManager.ERR_NO_PERMISSION,
                        group == null ? "group not found" : "not a group member");
                return;
            }
            // The caller's role is not checked, so any caller can give any role, including owner,
            // unlike the real SDK, where only the owner sets roles.
            member.role = role;
        }
        V2TIMManager.succeed(callback);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            V2TIMGroupInfo group = V2TIMManager.groups.get(groupID);
            if (group == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            // The caller's role is not checked and reason is unused; kicked users keep their group
            // conversation and get no notice, unlike the real SDK, which requires an admin or
            // owner.
            for (String userID : memberList) {
                V2TIMGroupMemberOperationResult result = new V2TIMGroupMemberOperationResult();
                result.memberID = userID;
                result.result = group.members.remove(userID) != null
                        ? V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC : V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID;
                results.add(result);
            }
        }
        V2TIMManager.succeed(callback, results);
    }
}
