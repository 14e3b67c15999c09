// Stand-in for Tencent IM SDK (imsdk-plus, not served; the served 5.1.62 lacks called members and needs native libraries): in-process replacement.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry point of the IM SDK. Instead of Tencent's servers, one in-memory "IM server" serves every
 * use in the process: users and their profiles, each user's conversations with their messages and
 * unread counts, groups with their members, friends and blacklists. Logging in picks the current
 * user; a message sent to a user or a group is stored in the conversation of the sender and of each
 * receiver. Listeners (registered process-wide, as with the real SDK) hear about the logged-in
 * user's conversations and incoming messages; messages that came while a user was logged out reach
 * the listeners when that user logs in. Every callback runs on the main looper.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NO_PERMISSION = 10007;
    static final int ERR_ALREADY_MEMBER = 10013;
    static final int ERR_GROUP_ID_IN_USE = 10021;
    static final int ERR_GROUP_ID_USED_BY_SELF = 10025;
    static final int ERR_IN_PEER_BLACKLIST = 20007;

    static final Object LOCK = new Object();
    /** userID -> profile */
    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    /** owner userID -> conversationID -> conversation */
    static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    /** groupID -> group (its members inside) */
    static final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    static long seq;
    static String loginUser;

    static final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();
    private static Handler mainHandler;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) {
            addIMSDKListener(listener);
            post(listener::onConnectSuccess);
        }
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /** Any non-empty user id logs in (the user signature is not checked) and becomes the current user. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        List<Runnable> offline = new ArrayList<>();
        synchronized (LOCK) {
            loginUser = userID;
            user(userID);
            V2TIMMessageManager.deliverOffline(userID, offline);
        }
        succeed(callback);
        V2TIMConversationManager.notifyUnreadTotal();
        for (Runnable event : offline) {
            post(event);
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            loginUser = null;
        }
        succeed(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public V2TIMMessage sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMMessage message = messageManager.createTextMessage(text);
        messageManager.sendMessage(message, userID, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, callback);
        return message;
    }

    /** Changes the fields of the current user's profile that info sets. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMUserFullInfo self = user(loginUser);
            if (info.nickNameSet) self.nickName = info.nickName;
            if (info.faceUrlSet) self.faceUrl = info.faceUrl;
            if (info.genderSet) self.gender = info.gender;
            if (info.customInfoSet && info.customInfo != null) self.customInfo.putAll(info.customInfo);
        }
        succeed(callback);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String userID : userIDList) {
                result.add(user(userID));
            }
        }
        succeed(callback, result);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (loginUser == null) {
                fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMGroupInfo group = groups.get(groupID);
            if (group == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (group.members.containsKey(loginUser)) {
                fail(callback, ERR_ALREADY_MEMBER, "already group member");
                return;
            }
            V2TIMGroupManager.addMember(group, loginUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        }
        succeed(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            V2TIMGroupInfo group = groups.get(groupID);
            if (group == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (loginUser == null || group.members.remove(loginUser) == null) {
                fail(callback, ERR_NO_PERMISSION, "not a group member");
                return;
            }
        }
        succeed(callback);
    }

    /** Only the owner may dismiss a group; the members' conversations stay until deleted. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            V2TIMGroupInfo group = groups.get(groupID);
            if (group == null) {
                fail(callback, ERR_GROUP_NOT_FOUND, "group not found");
                return;
            }
            if (loginUser == null || !loginUser.equals(group.owner)) {
                fail(callback, ERR_NO_PERMISSION, "only the owner can dismiss the group");
                return;
            }
            groups.remove(groupID);
        }
        succeed(callback);
    }

    // ---- the in-process server ----

    /** The profile of a user, made on first sight. Call with LOCK held. */
    static V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo user = users.get(userID);
        if (user == null) {
            user = new V2TIMUserFullInfo();
            user.userID = userID;
            users.put(userID, user);
        }
        return user;
    }

    /** The conversations of a user. Call with LOCK held. */
    static Map<String, V2TIMConversation> conversationsOf(String owner) {
        Map<String, V2TIMConversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    static void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> List<T> listOf(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }
}
