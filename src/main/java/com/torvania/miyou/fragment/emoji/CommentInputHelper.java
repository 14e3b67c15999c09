/*
 * Drives a comment input bar: a text field, a send button shown only while there is text, an
 * anonymous toggle and an emoji button that swaps the soft keyboard for an EmojiPanel. The
 * constructor finds the views under rootView, applies the two hidden flags and binds this object
 * as click and text listener. Touching the field hides the emoji area before showing the keyboard,
 * and opening the emoji area hides the keyboard first. Sent text reaches the caller through
 * CommentInputListener after trimming, and the field is then cleared.
 */
package com.torvania.miyou.fragment.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.tencent.qcloud.tuicore.util.SoftKeyBoardUtil;
import com.tencent.qcloud.tuikit.tuichat.component.face.Emoji;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

public class CommentInputHelper implements TextWatcher, View.OnClickListener {

    private View rootView;
    protected EditText editText;
    private LinearLayout inputLayout;
    protected ImageView anonymousButton;
    protected ImageView expressionButton;
    protected ImageView sendButton;
    protected View faceGroupsView;

    /**
     * Optional; when it is null, pressing send still clears the field.
     */
    public CommentInputListener sendListener;

    protected boolean anonymous;
    protected boolean expressionHidden;

    private BaseActivity activity;
    private int lineCount;
    private String lastText;
    private EmojiPanel emojiPanel;

    /**
     * Each hidden flag set to true hides the matching button; the flags are kept in anonymous and
     * expressionHidden.
     */
    public CommentInputHelper(BaseActivity activity, View rootView, boolean anonymousHidden, boolean expressionHidden) {
        this.activity = activity;
        this.rootView = rootView;
        inputLayout = (LinearLayout) rootView.findViewById(R.id.ll_input);
        editText = rootView.findViewById(R.id.et_input_text);
        anonymousButton = (ImageView) rootView.findViewById(R.id.iv_input_anonymous);
        expressionButton = (ImageView) rootView.findViewById(R.id.iv_input_expression);
        sendButton = (ImageView) rootView.findViewById(R.id.iv_input_send);
        faceGroupsView = rootView.findViewById(R.id.more_face_groups);
        setAnonymousVisible(anonymousHidden);
        setExpressionVisible(expressionHidden);
        bindListeners();
    }

    private void bindListeners() {
        // Starts unselected so the first click on the emoji button selects it and opens the panel.
        expressionButton.setSelected(false);
        expressionButton.setOnClickListener(this);
        anonymousButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(this);
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onEditTouched();
                // Returning false lets the EditText still handle the touch itself, placing the
                // cursor.
                return false;
            }
        });

        // Key and editor-action listeners return false, leaving both to default handling.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_expression:
                // The emoji button's selected state records whether the emoji area is open, and
                // its icon follows it.
                expressionButton.setSelected(!expressionButton.isSelected());
                if (expressionButton.isSelected()) {
                    expressionButton.setImageResource(R.drawable.ic_comment_input_expression_i);
                    showFacePanel();
                } else {
                    expressionButton.setImageResource(R.drawable.ic_comment_input_expression_n);
                    faceGroupsView.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_input_send:
                // Selected only while the field holds text (set in afterTextChanged), so an empty
                // field sends nothing.
                if (sendButton.isSelected()) {
                    if (sendListener != null) {
                        sendListener.onSend(editText.getText().toString().trim());
                    }
                    editText.setText("");
                }
                break;
            // Only the anonymous, emoji and send buttons get this listener, so the default branch
            // is the anonymous button, whose selected state is the toggle.
            default:
                anonymousButton.setSelected(!anonymousButton.isSelected());
                break;
        }
    }

    private void showFacePanel() {
        // The panel is built on first open and reused afterwards.
        if (emojiPanel == null) {
            emojiPanel = new EmojiPanel(activity, rootView);
        }
        hideKeyboard();
        faceGroupsView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = faceGroupsView.getLayoutParams();
        // The face area takes the stored soft keyboard height, filling the space the keyboard
        // used.
        layoutParams.height = SoftKeyBoardUtil.getSoftKeyBoardHeight();
        faceGroupsView.setLayoutParams(layoutParams);
        // hideKeyboard cleared focus, so it is restored here and later inserts and deletes use the
        // field's cursor.
        editText.requestFocus();

        // Set on every open, replacing any earlier listener, including the activity default taken
        // by EmojiPanel.
        emojiPanel.setListener(new EmojiPanel.OnEmojiActionListener() {
            @Override
            public void onDeleteClick() {
                int action_start = 0;
                int action_end = 0;
                boolean isDeleted = false;
                action_start = editText.getSelectionStart();
                Editable editable = editText.getText();
                if (action_start <= 0) {
                    return;
                }
                int c = action_start - 1;
                // Example: text "ab[xy]" with cursor at 6 puts ']' at 5; the scan finds '[' at 2
                // and deletes "[xy]" whole if FaceManager recognises it. Otherwise, or when no ']'
                // precedes the cursor, only the one character before the cursor is removed.
                if (editable.charAt(c) == ']') {
                    for (int i = action_start - 2; i >= 0; i--) {
                        if (editable.charAt(i) == '[') {
                            String delete = editable.subSequence(i, action_start).toString();
                            if (FaceManager.isFaceChar(delete)) {
                                // 找到表情，整体删除
                                action_end = action_start;
                                action_start = i;
                                editable.delete(action_start, action_end);
                                isDeleted = true;
                            }
                            // Stops at the nearest '[', so only the bracket pair ending at the
                            // cursor is checked.
                            break;
                        }
                    }
                }
                if (!isDeleted) {
                    editable.delete(c, action_start);
                }
            }

            @Override
            public void onEmojiClick(Emoji emoji) {
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                // Inserts the emoji's filter text at the cursor, then re-renders the whole field
                // through FaceManager.
                editable.insert(index, emoji.getFilter());
                FaceManager.handlerEmojiText(editText, editText.getText().toString(), true);
            }

            @Override
            public void onGroupEmojiClick(int groupId, Emoji emoji) {

            }
        });
    }

    private void onEditTouched() {
        faceGroupsView.setVisibility(View.GONE);
        expressionButton.setSelected(false);
        expressionButton.setImageResource(R.drawable.ic_comment_input_expression_n);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
        faceGroupsView.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshot compared in afterTextChanged to skip re-rendering when the text did not really
        // change.
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides and deselects the send button, so onClick will not send; any text shows
        // and selects it.
        if (TextUtils.isEmpty(s)) {
            sendButton.setSelected(false);
            if (sendButton.getVisibility() == View.VISIBLE) {
                sendButton.setVisibility(View.GONE);
            }
        } else {
            if (sendButton.getVisibility() == View.GONE) {
                sendButton.setVisibility(View.VISIBLE);
            }
            sendButton.setSelected(true);
            if (editText.getLineCount() != lineCount) {
                lineCount = editText.getLineCount();
            }
            if (!TextUtils.equals(lastText, editText.getText().toString())) {
                FaceManager.handlerEmojiText(editText, editText.getText().toString(), true);
            }
        }
    }

    public void setSendListener(CommentInputListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * The parameter means hidden: true hides the button and is stored in anonymous.
     */
    private void setAnonymousVisible(boolean hidden) {
        anonymous = hidden;
        if (anonymous) {
            anonymousButton.setVisibility(View.GONE);
        } else {
            anonymousButton.setVisibility(View.VISIBLE);
        }
    }

    private void setExpressionVisible(boolean hidden) {
        expressionHidden = hidden;
        if (expressionHidden) {
            expressionButton.setVisibility(View.GONE);
        } else {
            expressionButton.setVisibility(View.VISIBLE);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public ImageView getAnonymousButton() {
        return anonymousButton;
    }

    public interface CommentInputListener {
        void onSend(String text);
    }

}
