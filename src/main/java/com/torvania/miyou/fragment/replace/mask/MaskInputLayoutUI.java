/*
 * Inflates the chat input bar into itself as a vertical LinearLayout, stores its child views in
 * fields, then calls initListeners, which each concrete subclass supplies. All three constructors
 * run initViews, so initListeners executes from inside the superclass constructor. At that point
 * the subclass's own field initializers and constructor body have not run yet. The five disable
 * hooks leave it to subclasses how each action is switched off.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvania.miyou.R;

/**
 * Views of the mask chat input bar (R.layout.mask_input_layout): text field, face and send
 * buttons, the more button with its container and the face panel container R.id.more_groups.
 * Subclasses wire the clicks in initListeners.
 */
public abstract class MaskInputLayoutUI extends LinearLayout {

    protected Activity activity;
    protected EditText inputEditText;
    public ImageView faceButton;
    protected Button sendButton;
    protected ImageView moreButton;
    public ImageView keyboardButton;
    public View moreContainer;
    public ImageView pictureButton;
    public ImageView audioVideoButton;
    public ImageView giftButton;
    /* 表情面板 */
    protected View faceContainer;

    public MaskInputLayoutUI(Context context) {
        super(context);
        initViews();
    }

    public MaskInputLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MaskInputLayoutUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The context must be an Activity or this cast throws ClassCastException; a wrapping
        // context such as a ContextThemeWrapper would fail here.
        activity = (Activity) getContext();
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's views as children, which is what lets
        // the findViewById calls below find them; an id missing from the layout leaves its field
        // null.
        inflate(getContext(), R.layout.mask_input_layout, this);
        inputEditText = findViewById(R.id.chat_message_input);
        faceButton = findViewById(R.id.face_btn);
        sendButton = findViewById(R.id.send_btn);
        moreButton = findViewById(R.id.more_btn);
        keyboardButton = findViewById(R.id.keyboard_btn);
        moreContainer = findViewById(R.id.more_container);
        pictureButton = findViewById(R.id.picture_btn);
        audioVideoButton = findViewById(R.id.audio_video_btn);
        giftButton = findViewById(R.id.gift_btn);
        faceContainer = findViewById(R.id.more_groups);
        // Runs last so every field above is already set when subclasses attach listeners.
        initListeners();
    }

    protected abstract void initListeners();

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE and passes it straight to the send button.
     */
    protected void showSendTextButton(int visibility) {
        sendButton.setVisibility(visibility);
    }

    protected void showMoreInputButton(int visibility) {
        moreButton.setVisibility(visibility);
    }

    /**
     * The more button runs the given click instead of its own.
     */
    public void replaceMoreInput(View.OnClickListener listener) {
        // setOnClickListener replaces whatever listener initListeners gave the more button, so
        // this only takes effect when called after construction.
        moreButton.setOnClickListener(listener);
    }

    public abstract void disableAudioVideoAction(boolean disable);

    public abstract void disablePartyAction(boolean disable);

    public abstract void disableGiftAction(boolean disable);

    public abstract void disableShotAction(boolean disable);

    public abstract void disableRedPacketAction(boolean disable);
}
