// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.presenter;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the messages of one chat: loads its history from the IM SDK, adds new ones as they come,
 * sends, and marks the chat read while it is shown.
 */
public class ChatPresenter {
    private static final int LOAD_COUNT = 100;

    protected ChatInfo chatInfo;
    private final List<TUIMessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private boolean chatFragmentShow;
    private boolean listening;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (belongs(msg)) {
                messages.add(ChatMessageParser.parseMessage(msg));
                refresh();
                if (chatFragmentShow) {
                    markRead();
                }
            }
        }
    };

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    public void setMessageListAdapter(MessageAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    private boolean isGroup() {
        return TUIChatUtils.isGroupChat(chatInfo.getType());
    }

    private boolean belongs(V2TIMMessage msg) {
        if (chatInfo == null) {
            return false;
        }
        return isGroup() ? TextUtils.equals(msg.getGroupID(), chatInfo.getId())
                : TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(msg.getUserID(), chatInfo.getId());
    }

    private void refresh() {
        if (adapter != null) {
            adapter.onDataSourceChanged(messages);
        }
    }

    /** Loads the chat's stored messages (oldest first) and listens for new ones. */
    public void loadMessage() {
        if (chatInfo == null) {
            return;
        }
        if (!listening) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
            listening = true;
        }
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                messages.clear();
                List<V2TIMMessage> oldestFirst = new ArrayList<>(list);
                Collections.reverse(oldestFirst);
                for (V2TIMMessage message : oldestFirst) {
                    messages.add(ChatMessageParser.parseMessage(message));
                }
                refresh();
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), LOAD_COUNT, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), LOAD_COUNT, null, callback);
        }
    }

    public void sendMessage(TUIMessageBean message, IUIKitCallback<TUIMessageBean> callback) {
        messages.add(message);
        refresh();
        // The message is already in the list before the IM SDK is called, and onProgress does
        // nothing. So an image or file shows no upload progress in this stub.
        V2TIMManager.getMessageManager().sendMessage(message.getV2TIMMessage(), isGroup() ? null : chatInfo.getId(),
                isGroup() ? chatInfo.getId() : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        refresh();
                        if (callback != null) {
                            callback.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        refresh();
                        if (callback != null) {
                            callback.onError("TUIChat", code, desc);
                        }
                    }
                });
    }

    /** Sends a copy of each message to the group id, or the user id, one by one. */
    public void forwardMessage(List<TUIMessageBean> messageInfoList, boolean isGroup, String id, String offlineTitle, int forwardMode,
                               boolean selfConversation, IUIKitCallback callback) {
        for (TUIMessageBean info : messageInfoList) {
            V2TIMMessage source = info.getV2TIMMessage();
            V2TIMMessage copy;
            switch (source.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    copy = V2TIMManager.getMessageManager().createTextMessage(source.getTextElem().getText());
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    copy = V2TIMManager.getMessageManager().createCustomMessage(source.getCustomElem().getData(),
                            source.getCustomElem().getDescription(), source.getCustomElem().getExtension());
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    copy = V2TIMManager.getMessageManager().createImageMessage(source.getImageElem().getPath());
                    break;
                // Only text, custom and image messages are copied. Any other type is skipped
                // without any callback, whereas TUIKit forwards messages of every type.
                default:
                    continue;
            }
            if (selfConversation) {
                messages.add(ChatMessageParser.parseMessage(copy));
            }
            V2TIMManager.getMessageManager().sendMessage(copy, isGroup ? null : id, isGroup ? id : null,
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMValueCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            refresh();
                            if (callback != null) {
                                callback.onSuccess(v2TIMMessage);
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                            if (callback != null) {
                                callback.onError("TUIChat", code, desc);
                            }
                        }
                    });
        }
    }

    /** While shown, the chat is kept read. */
    public void setChatFragmentShow(boolean show) {
        chatFragmentShow = show;
        if (show) {
            markRead();
        }
    }

    private void markRead() {
        if (chatInfo == null) {
            return;
        }
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(chatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(chatInfo.getId(), null);
        }
    }

    /** Stops listening when the chat closes. */
    public void exit() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        listening = false;
    }
}
