// Stand-in for Tencent IM SDK (imsdk-plus, not served): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Friends and blacklists on the in-process server of V2TIMManager. Every user accepts any friend
 * request, so adding both ways puts each in the other's list at once.
 */
public class V2TIMFriendshipManager {
    /** owner -> friend userID -> friend */
    private static final Map<String, Map<String, V2TIMFriendInfo>> friends = new HashMap<>();
    /** owner -> blocked userIDs */
    private static final Map<String, Set<String>> blackLists = new HashMap<>();

    /** Call with LOCK held. */
    static Map<String, V2TIMFriendInfo> friendsOf(String owner) {
        Map<String, V2TIMFriendInfo> map = friends.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            friends.put(owner, map);
        }
        return map;
    }

    /** Call with LOCK held. */
    static Set<String> blackListOf(String owner) {
        Set<String> set = blackLists.get(owner);
        if (set == null) {
            set = new LinkedHashSet<>();
            blackLists.put(owner, set);
        }
        return set;
    }

    private static V2TIMFriendInfo befriend(String owner, String userID) {
        V2TIMFriendInfo friend = friendsOf(owner).get(userID);
        if (friend == null) {
            friend = new V2TIMFriendInfo();
            friend.userID = userID;
            friendsOf(owner).put(userID, friend);
        }
        V2TIMManager.user(userID);
        return friend;
    }

    private static int relation(String me, String userID) {
        boolean mine = friendsOf(me).containsKey(userID);
        boolean theirs = friendsOf(userID).containsKey(me);
        return mine && theirs ? V2TIMFriendInfo.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY
                : mine ? V2TIMFriendInfo.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                : theirs ? V2TIMFriendInfo.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST
                : V2TIMFriendInfo.V2TIM_FRIEND_RELATION_TYPE_NONE;
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result;
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // The list is new, but its entries are the stored friend records themselves, so a
            // caller that changes one changes the stub's friend data, unlike the real SDK, whose
            // results are separate objects.
            result = new ArrayList<>(friendsOf(V2TIMManager.loginUser).values());
        }
        V2TIMManager.succeed(callback, result);
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String userID : userIDList) {
                V2TIMFriendInfoResult result = new V2TIMFriendInfoResult();
                result.relation = relation(me, userID);
                // As in getFriendList, a friend found here is the stored record itself, not a
                // copy; only an unknown user gets a fresh record.
                result.friendInfo = friendsOf(me).get(userID);
                if (result.friendInfo == null) {
                    result.friendInfo = new V2TIMFriendInfo();
                    result.friendInfo.userID = userID;
                }
                results.add(result);
            }
        }
        V2TIMManager.succeed(callback, results);
    }

    /** Sets the remark of a friend in the logged-in user's list. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMFriendInfo friend = V2TIMManager.loginUser == null ? null : friendsOf(V2TIMManager.loginUser).get(info.userID);
            if (friend == null) {
                V2TIMManager.fail(callback, 30001, "not a friend");
                return;
            }
            friend.friendRemark = info.friendRemark;
        }
        V2TIMManager.succeed(callback);
    }

    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMFriendOperationResult result = new V2TIMFriendOperationResult();
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // Neither side's blacklist is checked before the friend is added, unlike the real SDK,
            // which refuses a request to a user who has blocked the sender.
            V2TIMFriendInfo friend = befriend(me, application.userID);
            friend.friendRemark = application.friendRemark;
            friend.friendGroup = application.friendGroup;
            if (application.addType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH) {
                befriend(application.userID, me);
            }
            result.userID = application.userID;
        }
        V2TIMManager.succeed(callback, result);
    }

    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        List<V2TIMFriendCheckResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String userID : userIDList) {
                V2TIMFriendCheckResult result = new V2TIMFriendCheckResult();
                result.userID = userID;
                int relation = relation(me, userID);
                result.resultType = checkType == V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE
                        ? relation & V2TIMFriendInfo.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST : relation;
                results.add(result);
            }
        }
        V2TIMManager.succeed(callback, results);
    }

    /** A blocked user's one-to-one messages to the logged-in user fail with 20007. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        changeBlackList(userIDList, false, callback);
    }

    private static void changeBlackList(List<String> userIDList, boolean add, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            if (me == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String userID : userIDList) {
                if (add) {
                    blackListOf(me).add(userID);
                } else {
                    blackListOf(me).remove(userID);
                }
                V2TIMFriendOperationResult result = new V2TIMFriendOperationResult();
                result.userID = userID;
                results.add(result);
            }
        }
        V2TIMManager.succeed(callback, results);
    }
}
