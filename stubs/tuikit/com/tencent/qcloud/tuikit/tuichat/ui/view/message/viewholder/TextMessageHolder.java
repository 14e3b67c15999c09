// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

/** Shows a message by its display text (text messages, and labels such as "[图片]" for the rest). */
public class TextMessageHolder extends MessageContentHolder {

    public TextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return 0;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        TextView textView;
        if (msgContentFrame.getChildCount() == 0) {
            textView = new TextView(itemView.getContext());
            textView.setTextSize(15);
            int padding = (int) (10 * itemView.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            msgContentFrame.addView(textView);
        } else {
            textView = (TextView) msgContentFrame.getChildAt(0);
        }
        FaceManager.handlerEmojiText(textView, String.valueOf(msg.onGetDisplayString()), false);
        msgContentFrame.setOnClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onMessageContentClick(itemView, position, msg);
            }
        });
    }
}
