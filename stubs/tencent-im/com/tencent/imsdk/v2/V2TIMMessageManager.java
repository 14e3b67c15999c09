// Stand-in for Tencent IM SDK (imsdk-plus, not served): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Makes, sends and stores messages on the in-process server of V2TIMManager. */
public class V2TIMMessageManager {
    static final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    /** owner + "|" + groupID -> receive option */
    private static final Map<String, Integer> recvOpts = new HashMap<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMTextElem elem = new V2TIMTextElem();
        elem.text = text;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, elem);
    }

    /** A text that mentions group members by user id (V2TIMGroupAtInfo.AT_ALL_TAG for everyone). */
    public V2TIMMessage createTextAtMessage(String text, List<String> atUserList) {
        V2TIMMessage message = createTextMessage(text);
        if (atUserList != null) {
            message.groupAtUserList.addAll(atUserList);
        }
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMCustomElem elem = new V2TIMCustomElem();
        elem.data = data;
        elem.description = description;
        elem.extension = extension;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, elem);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMImageElem elem = new V2TIMImageElem();
        elem.path = imagePath;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE, elem);
    }

    /**
     * The type argument is dropped in this stub; only the path, duration and snapshot path reach
     * the element. The SDK takes it as the video's format, such as mp4.
     */
    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMVideoElem elem = new V2TIMVideoElem();
        elem.videoPath = videoFilePath;
        elem.duration = duration;
        elem.snapshotPath = snapshotPath;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO, elem);
    }

    public V2TIMMessage createFaceMessage(int index, byte[] data) {
        V2TIMFaceElem elem = new V2TIMFaceElem();
        elem.index = index;
        elem.data = data;
        return message(V2TIMMessage.V2TIM_ELEM_TYPE_FACE, elem);
    }

    private static V2TIMMessage message(int elemType, V2TIMElem elem) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = elemType;
        message.elem = elem;
        return message;
    }

    /**
     * Sends to the user receiver, or to the group groupID when that is not empty. The message goes
     * into the conversation of the sender and of every receiver (each gets its own copy); a
     * receiver's unread count goes up unless the message is excluded from it.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMValueCallback<V2TIMMessage> callback) {
        // The priority, onlineUserOnly and offlinePushInfo arguments go unused in this stub, so an
        // online-only message is still stored in history and counted as unread. The SDK instead
        // keeps such a message out of history and unread counts. The callback also only ever gets
        // onSuccess or onError, never onProgress, even when a V2TIMSendCallback is passed.
        List<Runnable> events = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            if (me == null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return null;
            }
            boolean toGroup = groupID != null && !groupID.isEmpty();
            V2TIMGroupInfo group = toGroup ? V2TIMManager.groups.get(groupID) : null;
            if (toGroup ? group == null : receiver == null || receiver.isEmpty()) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMManager.fail(callback, toGroup ? V2TIMManager.ERR_GROUP_NOT_FOUND : V2TIMManager.ERR_INVALID_PARAMETERS,
                        toGroup ? "group not found" : "no receiver");
                return null;
            }
            if (!toGroup && V2TIMFriendshipManager.blackListOf(receiver).contains(me)) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                V2TIMManager.fail(callback, V2TIMManager.ERR_IN_PEER_BLACKLIST, "blacklisted by the receiver");
                return null;
            }
            V2TIMUserFullInfo self = V2TIMManager.user(me);
            message.msgID = me + "-" + (++V2TIMManager.seq) + "-" + System.currentTimeMillis();
            message.timestamp = System.currentTimeMillis() / 1000;
            message.sender = me;
            message.nickName = self.nickName;
            message.faceUrl = self.faceUrl;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (toGroup) {
                message.groupID = groupID;
                V2TIMGroupMemberFullInfo member = group.members.get(me);
                message.nameCard = member != null ? member.nameCard : null;
                List<String> owners = new ArrayList<>(group.members.keySet());
                if (!owners.contains(me)) {
                    owners.add(me);
                }
                for (String owner : owners) {
                    boolean incoming = !owner.equals(me);
                    store(owner, "group_" + groupID, V2TIMConversation.V2TIM_GROUP, null, groupID,
                            incoming ? message.copy() : message, incoming, events);
                }
            } else {
                message.userID = receiver;
                store(me, "c2c_" + receiver, V2TIMConversation.V2TIM_C2C, receiver, null, message, false, events);
                if (!receiver.equals(me)) {
                    V2TIMMessage copy = message.copy();
                    copy.userID = me;
                    V2TIMFriendInfo friend = V2TIMFriendshipManager.friendsOf(receiver).get(me);
                    copy.friendRemark = friend != null ? friend.friendRemark : null;
                    store(receiver, "c2c_" + me, V2TIMConversation.V2TIM_C2C, me, null, copy, true, events);
                }
            }
        }
        V2TIMManager.succeed(callback, message);
        for (Runnable event : events) {
            V2TIMManager.post(event);
        }
        return message.msgID;
    }

    /** Puts a message into an owner's conversation and queues the events the logged-in user should hear. */
    private static void store(String owner, String conversationID, int type, String userID, String groupID,
                              V2TIMMessage message, boolean incoming, List<Runnable> events) {
        Map<String, V2TIMConversation> map = V2TIMManager.conversationsOf(owner);
        V2TIMConversation conversation = map.get(conversationID);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = V2TIMConversationManager.create(owner, conversationID, type, userID, groupID);
        }
        conversation.messages.add(message);
        if (!message.excludedFromLastMessage) {
            conversation.lastMessage = message;
        }
        boolean counted = incoming && !message.excludedFromUnreadCount;
        if (counted) {
            conversation.unreadCount++;
        }
        boolean atMe = incoming && message.groupAtUserList.contains(owner);
        boolean atAll = incoming && message.groupAtUserList.contains(V2TIMGroupAtInfo.AT_ALL_TAG);
        if (atMe || atAll) {
            V2TIMGroupAtInfo atInfo = new V2TIMGroupAtInfo();
            atInfo.atType = atMe && atAll ? V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME : atMe ? V2TIMGroupAtInfo.TIM_AT_ME : V2TIMGroupAtInfo.TIM_AT_ALL;
            conversation.groupAtInfoList.add(atInfo);
        }
        conversation.orderKey = ++V2TIMManager.seq;
        if (!owner.equals(V2TIMManager.loginUser)) {
            return;
        }
        V2TIMConversation changed = conversation;
        if (incoming) {
            message.delivered = true;
            for (V2TIMAdvancedMsgListener listener : listeners) {
                events.add(() -> listener.onRecvNewMessage(message));
            }
        }
        events.add(() -> V2TIMConversationManager.notifyChanged(changed, isNew));
        if (counted) {
            events.add(V2TIMConversationManager::notifyUnreadTotal);
        }
    }

    /**
     * On login, as the SDK does with messages that reached the user while offline: each incoming
     * message not yet heard of goes to the new-message listeners once. Call with LOCK held.
     */
    static void deliverOffline(String owner, List<Runnable> events) {
        for (V2TIMConversation conversation : V2TIMManager.conversationsOf(owner).values()) {
            for (V2TIMMessage message : conversation.messages) {
                if (!message.delivered && !owner.equals(message.sender)) {
                    message.delivered = true;
                    for (V2TIMAdvancedMsgListener listener : listeners) {
                        events.add(() -> listener.onRecvNewMessage(message));
                    }
                }
            }
        }
    }

    /** Messages of the conversation with userID, newest first, older than lastMsg when given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    private static void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMConversation conversation = V2TIMManager.conversationsOf(V2TIMManager.loginUser).get(conversationID);
            if (conversation != null) {
                List<V2TIMMessage> all = new ArrayList<>(conversation.messages);
                Collections.reverse(all);
                boolean older = lastMsg == null;
                for (V2TIMMessage message : all) {
                    if (older && result.size() < count) {
                        result.add(message);
                    }
                    if (lastMsg != null && message.msgID != null && message.msgID.equals(lastMsg.msgID)) {
                        older = true;
                    }
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /**
     * The sender's copies get peerRead set silently. No read receipt is raised to any listener
     * here, unlike the SDK, which reports it to the peer through onRecvC2CReadReceipt.
     */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markAsRead("c2c_" + userID, callback);
        synchronized (V2TIMManager.LOCK) {
            String me = V2TIMManager.loginUser;
            V2TIMConversation peer = me == null ? null : V2TIMManager.conversationsOf(userID).get("c2c_" + me);
            if (peer != null) {
                for (V2TIMMessage message : peer.messages) {
                    if (me.equals(message.userID)) {
                        message.peerRead = true;
                    }
                }
            }
        }
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markAsRead("group_" + groupID, callback);
    }

    private static void markAsRead(String conversationID, V2TIMCallback callback) {
        V2TIMConversation conversation;
        boolean hadUnread;
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            conversation = V2TIMManager.conversationsOf(V2TIMManager.loginUser).get(conversationID);
            hadUnread = conversation != null && conversation.unreadCount > 0;
            if (conversation != null) {
                conversation.unreadCount = 0;
                conversation.groupAtInfoList.clear();
                for (V2TIMMessage message : conversation.messages) {
                    message.read = true;
                }
            }
        }
        V2TIMManager.succeed(callback);
        if (hadUnread) {
            V2TIMManager.post(() -> V2TIMConversationManager.notifyChanged(conversation, false));
            V2TIMManager.post(V2TIMConversationManager::notifyUnreadTotal);
        }
    }

    /** The logged-in user's copies of the messages with these ids. */
    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser != null && messageIDList != null) {
                for (V2TIMConversation conversation : V2TIMManager.conversationsOf(V2TIMManager.loginUser).values()) {
                    for (V2TIMMessage message : conversation.messages) {
                        if (messageIDList.contains(message.msgID)) {
                            result.add(message);
                        }
                    }
                }
            }
        }
        V2TIMManager.succeed(callback, result);
    }

    /**
     * The option is only recorded here for recvOpt to read back. Neither store nor the unread
     * count in this class consults it, whereas in the SDK an option of not receiving stops
     * delivery of the group's messages.
     */
    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            recvOpts.put(V2TIMManager.loginUser + "|" + groupID, opt);
        }
        V2TIMManager.succeed(callback);
    }

    static int recvOpt(String owner, String groupID) {
        synchronized (V2TIMManager.LOCK) {
            Integer opt = recvOpts.get(owner + "|" + groupID);
            return opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
        }
    }
}
