/*
 * Custom vertical view for a club chat that inflates a title bar, a message list and an input bar,
 * and keeps its own list of messages. The host calls initDefault to attach the list adapter and
 * route the input bar to sendMessage, then setChatInfo to load up to 20 past messages and start
 * the incoming-message listener, and exitChat to stop it. History, incoming and sent messages all
 * enter mMessages only through addMessage, which posts the change to the UI thread so that SDK
 * callbacks never touch the list or the adapter directly.
 */
package com.torvania.miyou.fragment.replace.clubchat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ISend;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.OnSend;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.torvania.miyou.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 面具俱乐部群聊布局：标题栏、消息列表和输入栏（R.layout.mask_chat_layout）。
 * setChatInfo loads the last messages of the conversation and then listens for new ones until
 * exitChat; messages typed in the input bar go out through sendMessage.
 */
public class MaskChatLayout extends LinearLayout {

    private MaskTitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private MaskClubInputLayout mInputLayout;
    private ChatInfo mChatInfo;
    /**
     * Optional gate asked before each send; when null, messages are sent right away.
     */
    private ISend mCanSend;
    /**
     * Backing list for mAdapter, appended to only inside the runnable posted by addMessage.
     */
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private final MessageAdapter mAdapter = new MessageAdapter();

    /**
     * Registered in setChatInfo and removed in exitChat.
     */
    private final V2TIMAdvancedMsgListener mMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Messages that arrive before setChatInfo are dropped.
            if (mChatInfo == null) {
                return;
            }
            // A group chat matches on the message's group ID and a one-to-one chat on its user ID;
            // messages for other conversations are ignored.
            String id = mChatInfo.getType() == TIMConversationType.Group ? msg.getGroupID() : msg.getUserID();
            if (mChatInfo.getId().equals(id)) {
                addMessage(MessageInfoUtil.TIMMessage2MessageInfo(msg));
            }
        }
    };

    public MaskChatLayout(Context context) {
        super(context);
        init();
    }

    public MaskChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflates the layout into this view itself; the three lookups below depend on its ids.
        inflate(getContext(), R.layout.mask_chat_layout, this);
        mTitleBar = findViewById(R.id.mask_chat_title_bar);
        mMessageLayout = findViewById(R.id.mask_chat_message_layout);
        mInputLayout = findViewById(R.id.mask_chat_input_layout);
    }

    /**
     * 默认设置：消息列表的适配器，输入栏发出的消息走 sendMessage
     */
    public void initDefault() {
        mMessageLayout.setAdapter(mAdapter);
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                MaskChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        // The title bar shows the chat name.
        mTitleBar.getMiddleTitle().setText(chatInfo.getChatName());
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // History comes newest first; the list shows the oldest at the top.
                List<V2TIMMessage> ordered = new ArrayList<>(messages);
                Collections.reverse(ordered);
                for (V2TIMMessage message : ordered) {
                    addMessage(MessageInfoUtil.TIMMessage2MessageInfo(message));
                }
            }

            @Override
            public void onError(int code, String desc) {
                showError("加载消息失败：" + code + " " + desc);
            }
        };
        // Either branch requests the newest 20 messages of this conversation, with no anchor
        // message.
        if (chatInfo.getType() == TIMConversationType.Group) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), 20, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), 20, null, callback);
        }
        // The listener is added right after the history request, and incoming messages keep being
        // added until exitChat removes it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(mMsgListener);
    }

    public void setCanSend(ISend canSend) {
        mCanSend = canSend;
    }

    /**
     * Asks the ISend set by the screen first (when there is one), then sends to the group or user
     * of the chat info and shows the message once it is sent.
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        // Without chat info there is no target, so the message is dropped.
        if (mChatInfo == null) {
            return;
        }
        if (mCanSend == null) {
            doSend(msg);
            return;
        }
        // The gate answers through the callback; a false answer drops the message with no
        // feedback.
        mCanSend.send(new OnSend() {
            @Override
            public void canSend(boolean canSend) {
                if (canSend) {
                    doSend(msg);
                }
            }
        });
    }

    private void doSend(final MessageInfo msg) {
        boolean group = mChatInfo.getType() == TIMConversationType.Group;
        // For a group the receiver is null and the group id is the target; for a one-to-one chat
        // it is the other way round. Priority is default, the online-only flag is false and no
        // offline push info is given.
        V2TIMManager.getMessageManager().sendMessage(msg.getTimMessage(), group ? null : mChatInfo.getId(), group ? mChatInfo.getId() : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The original MessageInfo is shown, not the message returned by the SDK,
                        // and only after the send succeeds.
                        addMessage(msg);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        showError("发送失败：" + code + " " + desc);
                    }
                });
    }

    private void showError(final String text) {
        // Posted so the toast appears on the UI thread whichever thread reports the error.
        post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void addMessage(final MessageInfo msg) {
        post(new Runnable() {
            @Override
            public void run() {
                mMessages.add(msg);
                // Notifies the new last index and scrolls to it: after a fifth message is added,
                // position 4 is inserted.
                mAdapter.notifyItemInserted(mMessages.size() - 1);
                mMessageLayout.scrollToPosition(mMessages.size() - 1);
            }
        });
    }

    public void exitChat() {
        // Until this is called the listener stays registered and keeps adding incoming messages to
        // this view.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(mMsgListener);
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public MaskTitleBarLayout getMaskTitleBar() {
        return mTitleBar;
    }

    public MaskClubInputLayout getMaskInputLayout() {
        return mInputLayout;
    }

    /**
     * One line per message: sender and text ([图片] / [表情] for image and face messages).
     * Positions handed to the item listener count from 1, as in the kit's list with its header.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass wraps the TextView.
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MessageInfo info = mMessages.get(position);
            V2TIMMessage message = info.getTimMessage();
            String content;
            // Any other element type shows an empty text after the name.
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    content = message.getTextElem().getText();
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    content = "[图片]";
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                    content = "[表情]";
                    break;
                default:
                    content = "";
                    break;
            }
            // Uses the nickname when it is non-empty, and the sender id otherwise.
            String name = message.getNickName() != null && message.getNickName().length() > 0 ? message.getNickName() : message.getSender();
            ((TextView) holder.itemView).setText(name + "：" + content);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMessageLayout.getOnItemClickListener() != null) {
                        // Reads the holder's adapter position when the click happens, not the
                        // position it was bound at.
                        mMessageLayout.getOnItemClickListener().onUserIconClick(v, holder.getAdapterPosition() + 1, info);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mMessageLayout.getOnItemClickListener() != null) {
                        mMessageLayout.getOnItemClickListener().onMessageLongClick(v, holder.getAdapterPosition() + 1, info);
                    }
                    // Returning true consumes the long press so no click follows it.
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
