/*
 * Club chat input bar built on MaskInputLayoutUI, reusing its edit text, send and face buttons,
 * and face and more containers. Typed text and custom faces picked from the face panel are turned
 * into messages and handed to the MessageHandler set by the chat layout; nothing is sent while no
 * handler is set. afterTextChanged swaps the send and more buttons as the text changes, and
 * showKeyboard and showFaceFragment switch which input surface is open.
 */
package com.torvania.miyou.fragment.replace.clubchat;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.mask.MaskInputLayoutUI;

/**
 * Input bar of the club group chat: text with emoji, a send button shown while there is text, and
 * a more container (picture, audio/video, gift) whose clicks the chat screen sets.
 */
public class MaskClubInputLayout extends MaskInputLayoutUI implements TextWatcher {

    private InputLayout.MessageHandler messageHandler;
    private FaceFragment faceFragment;

    public MaskClubInputLayout(Context context) {
        super(context);
    }

    public MaskClubInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskClubInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initListeners() {
        // Blank or whitespace-only text does nothing. Otherwise a text message is built and the
        // field is cleared even when no handler is set, and the clear swaps the buttons back
        // through afterTextChanged.
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEditText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                if (messageHandler != null) {
                    messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(content));
                }
                inputEditText.setText("");
            }
        });
        inputEditText.addTextChangedListener(this);
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showKeyboard();
                // Returning false lets the edit text still handle the touch itself, e.g. to place
                // the cursor.
                return false;
            }
        });
    }

    public void setMessageHandler(InputLayout.MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * 显示键盘，收起表情和更多面板
     */
    public void showKeyboard() {
        // Both panels are hidden and the face icon is reset before the keyboard opens, so only one
        // input surface is visible.
        faceContainer.setVisibility(View.GONE);
        moreContainer.setVisibility(View.GONE);
        faceButton.setImageResource(R.drawable.ic_input_face_normal);
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * 显示表情面板
     */
    public void showFaceFragment() {
        hideKeyboard();
        moreContainer.setVisibility(View.GONE);
        // One fragment is created and reused across calls; its listener is set again on every
        // call.
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                int start = inputEditText.getSelectionStart();
                // Removes the single char before the cursor; with the cursor at 0 there is nothing
                // to delete.
                if (start > 0) {
                    inputEditText.getText().delete(start - 1, start);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = inputEditText.getSelectionStart();
                Editable editable = inputEditText.getText();
                editable.insert(index, emoji.getFilter());
                // The whole text is re-rendered after the insert so emoji codes show as images.
                FaceManager.handlerEmojiText(inputEditText, editable.toString(), true);
            }

            @Override
            public void onCustomFaceClick(int index, Emoji emoji) {
                if (messageHandler != null) {
                    // Custom faces are sent right away as their own message instead of going into
                    // the text.
                    messageHandler.sendMessage(MessageInfoUtil.buildCustomFaceMessage(index, emoji.getFilter()));
                }
            }
        });
        faceContainer.setVisibility(View.VISIBLE);
        // Puts the face panel into the more_groups container; commitAllowingStateLoss avoids an
        // exception if the state was already saved.
        activity.getFragmentManager().beginTransaction().replace(R.id.more_groups, faceFragment).commitAllowingStateLoss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as no input: the send button shows only for real text, and
        // the more button shows otherwise.
        boolean hasInput = !TextUtils.isEmpty(s.toString().trim());
        showSendTextButton(hasInput ? View.VISIBLE : View.GONE);
        showMoreInputButton(hasInput ? View.GONE : View.VISIBLE);
    }

    /**
     * This request and the four below are accepted and ignored, leaving the bar unchanged.
     */
    @Override
    public void disableAudioVideoAction(boolean disable) {
    }

    @Override
    public void disablePartyAction(boolean disable) {
    }

    @Override
    public void disableGiftAction(boolean disable) {
    }

    @Override
    public void disableShotAction(boolean disable) {
    }

    @Override
    public void disableRedPacketAction(boolean disable) {
    }
}
