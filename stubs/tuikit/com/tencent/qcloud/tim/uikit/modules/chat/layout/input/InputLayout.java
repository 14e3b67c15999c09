// Stand-in for Tencent TUIKit classic (com.tencent.qcloud.tim.uikit, not served): small replacement of the members the app uses.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** The classic chat input; the app's own input layouts use its two handler interfaces. */
public class InputLayout extends LinearLayout {

    public interface ChatInputHandler {
        void onInputAreaClick();
    }

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
