// Stand-in for Tencent IM SDK (imsdk-plus, not served): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The logged-in user's conversations on the in-process server of V2TIMManager. */
public class V2TIMConversationManager {
    /**
     * Conversations live in V2TIMManager's in-process maps and are read or changed here under
     * V2TIMManager.LOCK; the listener list is static, so every manager instance shares it, and the
     * notify methods are meant to be posted to the main looper.
     */
    static final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** Newest activity first; nextSeq is the index to go on from, 0 for the start. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMConversationResult result = new V2TIMConversationResult();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMConversation> all = new ArrayList<>(V2TIMManager.conversationsOf(V2TIMManager.loginUser).values());
            Collections.sort(all, (a, b) -> Long.compare(b.orderKey, a.orderKey));
            // Unlike the SDK's opaque cursor, nextSeq here is a list index: with 5 conversations,
            // nextSeq 0 and count 3 give the 3 newest with nextSeq 3 and finished false, and the
            // next call gives the last 2 with finished true.
            int from = (int) Math.min(nextSeq, all.size());
            int to = Math.min(all.size(), from + Math.max(count, 0));
            result.conversationList = new ArrayList<>(all.subList(from, to));
            result.nextSeq = to;
            result.finished = to >= all.size();
        }
        V2TIMManager.succeed(callback, result);
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMConversation conversation;
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            conversation = V2TIMManager.conversationsOf(V2TIMManager.loginUser).get(conversationID);
            if (conversation == null) {
                // As the SDK does, an unknown id gives an empty conversation, kept only once it has messages.
                boolean group = conversationID.startsWith("group_");
                String id = conversationID.substring(group ? 6 : conversationID.startsWith("c2c_") ? 4 : 0);
                conversation = new V2TIMConversation();
                conversation.owner = V2TIMManager.loginUser;
                conversation.conversationID = conversationID;
                conversation.type = group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C;
                conversation.userID = group ? null : id;
                conversation.groupID = group ? id : null;
            }
        }
        V2TIMManager.succeed(callback, conversation);
    }

    /** Removes the conversation and its messages for the logged-in user. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        boolean hadUnread;
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            V2TIMConversation removed = V2TIMManager.conversationsOf(V2TIMManager.loginUser).remove(conversationID);
            hadUnread = removed != null && removed.unreadCount > 0;
        }
        V2TIMManager.succeed(callback);
        if (hadUnread) {
            V2TIMManager.post(V2TIMConversationManager::notifyUnreadTotal);
        }
    }

    public void setConversationDraft(String conversationID, String draftText, V2TIMCallback callback) {
        synchronized (V2TIMManager.LOCK) {
            V2TIMConversation conversation = V2TIMManager.loginUser == null ? null
                    : V2TIMManager.conversationsOf(V2TIMManager.loginUser).get(conversationID);
            if (conversation != null) {
                conversation.draftText = draftText;
                conversation.draftTimestamp = draftText == null || draftText.isEmpty() ? 0 : System.currentTimeMillis() / 1000;
            }
        }
        V2TIMManager.succeed(callback);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager.succeed(callback, totalUnread());
    }

    static long totalUnread() {
        long total = 0;
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser != null) {
                for (V2TIMConversation conversation : V2TIMManager.conversationsOf(V2TIMManager.loginUser).values()) {
                    total += conversation.unreadCount;
                }
            }
        }
        return total;
    }

    /** Makes a conversation of owner (call with LOCK held). */
    static V2TIMConversation create(String owner, String conversationID, int type, String userID, String groupID) {
        V2TIMConversation conversation = new V2TIMConversation();
        conversation.owner = owner;
        conversation.conversationID = conversationID;
        conversation.type = type;
        conversation.userID = userID;
        conversation.groupID = groupID;
        // seq is one counter shared by the whole store, so a newly made conversation sorts ahead
        // of every older one in getConversationList.
        conversation.orderKey = ++V2TIMManager.seq;
        V2TIMManager.conversationsOf(owner).put(conversationID, conversation);
        return conversation;
    }

    /** Runs on the main looper. */
    static void notifyChanged(V2TIMConversation conversation, boolean isNew) {
        List<V2TIMConversation> list = new ArrayList<>();
        list.add(conversation);
        for (V2TIMConversationListener listener : listeners) {
            if (isNew) {
                listener.onNewConversation(list);
            } else {
                listener.onConversationChanged(list);
            }
        }
    }

    /** Runs on the main looper. */
    static void notifyUnreadTotal() {
        if (listeners.isEmpty()) {
            return;
        }
        long total = totalUnread();
        for (V2TIMConversationListener listener : listeners) {
            listener.onTotalUnreadMessageCountChanged(total);
        }
    }
}
