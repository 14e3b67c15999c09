/*
 * Text input bar for a chat that switches between the soft keyboard and an emoji panel and hands
 * typed text to a message handler. Face and send button clicks arrive through onClick, and typing
 * arrives through the TextWatcher methods. These flip the send and more buttons and re-render
 * emoji codes. faceMode records the current input state, and hasInput, updated after each change,
 * decides whether send does anything. The emoji panel is a FaceFragment placed in
 * R.id.more_groups, whose callbacks insert, delete or directly send faces. When a ChatInputHandler
 * is set, it is notified after short delays.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.FragmentManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.tencent.qcloud.tim.uikit.component.face.Emoji;
import com.tencent.qcloud.tim.uikit.component.face.FaceFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class MaskInputLayout extends MaskInputLayoutUI
        implements TextWatcher, View.OnClickListener {

    /* 输入状态 */
    private static final int NormalInput = -1;
    private static final int TextInput = 1;
    private static final int FaceInput = 2;

    /* 所有的点击监听器 */
    private InputLayout.ChatInputHandler chatInputHandler;
    private InputLayout.MessageHandler messageHandler;

    /* 键盘相关 */
    private boolean           hasInput;
    private int               faceMode;
    /**
     * Text captured before each change; afterTextChanged compares against it to decide whether to
     * re-render emoji.
     */
    private String            previousText;
    /**
     * Last seen line count of the text field; a change notifies chatInputHandler.
     */
    private int               lineCount;
    /**
     * Created on first use and reused afterward, along with the fragment manager taken from
     * activity.
     */
    private FaceFragment      faceFragment;
    private FragmentManager   fragmentManager;

    public MaskInputLayout(Context context) {
        super(context);
    }

    public MaskInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {

        // Trace from 0: the first click sets FaceInput and opens the panel, and the next click
        // sets NormalInput and hides it. TextInput is reset to normal first, so it also ends up
        // opening the panel.
        if (v.getId() == R.id.face_btn) {
            if (faceMode == TextInput) {
                faceMode = NormalInput;
                inputEditText.setVisibility(View.VISIBLE);
            }
            if (faceMode == FaceInput) {
                faceMode = NormalInput;
                faceContainer.setVisibility(View.GONE);
                faceButton.setImageResource(R.drawable.action_face_selector);
                inputEditText.setVisibility(View.VISIBLE);
            } else {
                faceMode = FaceInput;
                faceButton.setImageResource(R.drawable.action_textinput_selector);
                showFaceFragment();
            }

        }
        if (v.getId() == R.id.send_btn){
            // Text is trimmed before building the message, and the field is cleared even when no
            // handler is set.
            if (hasInput) {
                if (messageHandler != null) {
                    String content = inputEditText.getText().toString().trim();
                    messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(content));
                }
                inputEditText.setText("");
            }
        }
    }

    @Override
    protected void initListeners() {
        faceButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
        inputEditText.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        showKeyboard();
                        return false;
                    }
                });
        inputEditText.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {

                        return false;
                    }
                });

        inputEditText.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                        return false;
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the watcher so a detached view stops reacting to text changes.
        inputEditText.removeTextChangedListener(this);

    }

    public void setChatInputHandler(InputLayout.ChatInputHandler handler) {
        this.chatInputHandler = handler;
    }

    public void setMessageHandler(InputLayout.MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    /**
     * Hides the emoji panel, restores the face icon, focuses the field and shows the soft input,
     * then tells chatInputHandler 200 ms later via this view's queue.
     */
    private void showKeyboard() {
        hideFaceFragment();
        faceMode = TextInput;
        faceButton.setImageResource(R.drawable.ic_input_face_normal);
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEditText, 0);
        if (chatInputHandler != null) {
            postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            chatInputHandler.onInputAreaClick();
                        }
                    },
                    200);
        }
    }

    /**
     * Also hides the face container, which is why showFaceFragment must make it visible only after
     * calling this.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        inputEditText.clearFocus();
        faceContainer.setVisibility(View.GONE);
    }

    private void showFaceFragment() {
        if (fragmentManager == null) {
            fragmentManager = activity.getFragmentManager();
        }
        if (faceFragment == null) {
            faceFragment = new FaceFragment();
        }
        // Order matters: hideKeyboard hides faceContainer, so setting it visible first would leave
        // the panel hidden.
        hideKeyboard();
        faceContainer.setVisibility(View.VISIBLE);
        inputEditText.requestFocus();
        // A new listener replaces the old one on every call.
        faceFragment.setListener(new FaceFragment.OnEmojiClickListener() {
            @Override
            public void onEmojiDelete() {
                // Cursor 0 does nothing. Example: text "ab[xy]" with cursor 6 has ']' at 5, and
                // the scan back finds '[' at 2. "[xy]" is removed whole if FaceManager accepts it;
                // otherwise one character is deleted.
                final int start = inputEditText.getSelectionStart();
                final Editable editable = inputEditText.getText();
                boolean isDeleted = false;
                if (start <= 0) {
                    return;
                }
                if (editable.charAt(start - 1) == ']') {
                    for (int i = start - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String faceKey = editable.subSequence(i, start).toString();
                            if (FaceManager.isFaceChar(faceKey)) {
                                editable.delete(i, start);
                                isDeleted = true;
                            }
                            // The scan stops at the nearest '[', whether or not it formed a valid
                            // face.
                            break;
                        }
                    }
                }

                if (!isDeleted) {
                    editable.delete(start - 1, start);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                final int index = inputEditText.getSelectionStart();
                final Editable editable = inputEditText.getText();
                // Inserts the emoji's filter text at the cursor, then re-renders the whole field.
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(inputEditText, editable.toString(), true);
            }

            @Override
            public void onCustomFaceClick(int index, Emoji emoji) {
                // Custom faces skip the text field and go out immediately as their own message.
                messageHandler.sendMessage(MessageInfoUtil.buildCustomFaceMessage(index, emoji.getFilter()));
            }
        });
        // commitAllowingStateLoss lets the fragment swap proceed even after the activity's state
        // has been saved; the handler is then notified after 100 ms.
        fragmentManager.beginTransaction().replace(R.id.more_groups, faceFragment).commitAllowingStateLoss();
        if (chatInputHandler != null) {
            postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            chatInputHandler.onInputAreaClick();
                        }
                    },
                    100);
        }
    }

    private void hideFaceFragment() {
        faceContainer.setVisibility(View.GONE);
    }

    /* TextWatcher */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty: the send button is hidden and the more button
        // shown.
        if (TextUtils.isEmpty(s.toString().trim())) {
            this.hasInput = false;
            showSendTextButton(View.GONE);
            showMoreInputButton(View.VISIBLE);
        } else {
            this.hasInput = true;
            showSendTextButton(View.VISIBLE);
            showMoreInputButton(View.GONE);
            // Only a change in line count notifies the handler, e.g. wrapping from 1 to 2 lines
            // does, but typing within a line does not.
            if (inputEditText.getLineCount() != lineCount) {
                lineCount = inputEditText.getLineCount();
                if (chatInputHandler != null) {
                    chatInputHandler.onInputAreaClick();
                }
            }
            // 只在文本有变化时重新解析表情，避免重复触发
            if (!TextUtils.equals(previousText, inputEditText.getText().toString())) {
                FaceManager.handlerEmojiText(inputEditText, inputEditText.getText().toString(), true);
            }
        }
    }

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
