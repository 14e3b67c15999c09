// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's input: a text field with a send button, and a row of actions (photo, camera, gift,
 * red packet, party, audio/video call) that hand over to the listeners the app sets.
 */
public class InputView extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(TUIMessageBean msg);
    }

    public interface OnStartActivityListener {
        void onStartGroupMemberSelectActivity();
    }

    public interface OnCustomGiftMoreActionListener {
        boolean onGiftCheck();
    }

    public interface OnCustomRedPacketMoreActionListener {
        boolean onRedPacketCheck();
    }

    public interface OnCustomPhotoMoreActionListener {
        boolean onPhotoCheck(int moreItem);
    }

    public interface OnCustomCaptureMoreActionListener {
        boolean onCaptureCheck(int moreItem);
    }

    private final EditText inputText;
    private final LinearLayout actionBar;
    private final Button photoAction;
    private final Button captureAction;
    private final Button giftAction;
    private final Button redPacketAction;
    private final Button partyAction;
    private final Button audioVideoAction;
    private ChatInfo chatInfo;
    private MessageHandler messageHandler;
    private OnStartActivityListener startActivityListener;
    private OnCustomGiftMoreActionListener giftListener;
    private OnCustomRedPacketMoreActionListener redPacketListener;
    private OnCustomPhotoMoreActionListener photoListener;
    private OnCustomCaptureMoreActionListener captureListener;
    private int actionState;
    private boolean groupType;
    /** The user ids mentioned in the text being typed. */
    private final List<String> atUserList = new ArrayList<>();

    public InputView(Context context) {
        this(context, null);
    }

    /**
     * Only a text field, a send button and a row of action buttons are built here, while TUIChat's
     * input view also offers voice input and an emoji panel.
     */
    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout inputBar = new LinearLayout(context);
        inputText = new EditText(context);
        inputBar.addView(inputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        inputBar.addView(send);
        addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        actionBar = new LinearLayout(context);
        addView(actionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        photoAction = action("照片");
        captureAction = action("拍摄");
        giftAction = action("礼物");
        redPacketAction = action("红包");
        partyAction = action("组局");
        audioVideoAction = action("音视频");

        send.setOnClickListener(v -> {
            String text = inputText.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && messageHandler != null) {
                messageHandler.sendMessage(atUserList.isEmpty() ? ChatMessageBuilder.buildTextMessage(text)
                        : ChatMessageBuilder.buildTextAtMessage(new ArrayList<>(atUserList), text));
                atUserList.clear();
                inputText.setText("");
            }
        });
        photoAction.setOnClickListener(v -> {
            if (photoListener != null) {
                photoListener.onPhotoCheck(1);
            }
        });
        captureAction.setOnClickListener(v -> {
            if (captureListener != null) {
                captureListener.onCaptureCheck(1);
            }
        });
        giftAction.setOnClickListener(v -> {
            if (giftListener != null) {
                giftListener.onGiftCheck();
            }
        });
        redPacketAction.setOnClickListener(v -> {
            if (redPacketListener != null) {
                redPacketListener.onRedPacketCheck();
            }
        });
        // Typing "@" in a group chat asks for the member to mention.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && chatInfo != null && TUIChatUtils.isGroupChat(chatInfo.getType())
                        && startActivityListener != null) {
                    startActivityListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private Button action(String label) {
        Button button = new Button(getContext());
        button.setText(label);
        actionBar.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setStartActivityListener(OnStartActivityListener listener) {
        this.startActivityListener = listener;
    }

    public void setOnCustomGiftMoreActionListener(OnCustomGiftMoreActionListener listener) {
        this.giftListener = listener;
    }

    public void setOnCustomRedPacketMoreActionListener(OnCustomRedPacketMoreActionListener listener) {
        this.redPacketListener = listener;
    }

    public void setOnCustomPhotoMoreActionListener(OnCustomPhotoMoreActionListener listener) {
        this.photoListener = listener;
    }

    public void setOnCustomCaptureMoreActionListener(OnCustomCaptureMoreActionListener listener) {
        this.captureListener = listener;
    }

    /** Mentions the members picked for "@": the "@" just typed gets the first name, the others follow. */
    public void updateInputText(List<String> names, List<String> ids) {
        if (names == null || names.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            text.append(i == 0 ? "" : "@").append(names.get(i)).append(' ');
        }
        if (ids != null) {
            atUserList.addAll(ids);
        }
        inputText.getText().insert(inputText.getSelectionStart(), text);
    }

    /** Mentions a member whose avatar was long pressed. */
    public void updateInputTextLongClick(List<String> names, List<String> ids) {
        if (names == null || names.isEmpty()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append('@').append(name).append(' ');
        }
        if (ids != null) {
            atUserList.addAll(ids);
        }
        inputText.getText().insert(inputText.getSelectionStart(), text);
    }

    /** Keeps the unsent text as the conversation's draft. */
    public void setDraft() {
        if (chatInfo == null) {
            return;
        }
        String conversationID = (chatInfo.getType() == V2TIMConversation.V2TIM_GROUP ? "group_" : "c2c_") + chatInfo.getId();
        V2TIMManager.getConversationManager().setConversationDraft(conversationID, inputText.getText().toString(), null);
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
        inputText.clearFocus();
    }

    /** Hides the keyboard when the message area is tapped. */
    public void clickBlank() {
        hideSoftInput();
    }

    public void setNActionState(int state) {
        this.actionState = state;
    }

    public void setGroupType(boolean groupType) {
        this.groupType = groupType;
    }

    public void disablePartyAction(boolean disable) {
        partyAction.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    public void disableRedPacketAction(boolean disable) {
        redPacketAction.setVisibility(disable ? View.GONE : View.VISIBLE);
    }

    public void disableAudioVideoAction(boolean disable) {
        audioVideoAction.setVisibility(disable ? View.GONE : View.VISIBLE);
    }
}
