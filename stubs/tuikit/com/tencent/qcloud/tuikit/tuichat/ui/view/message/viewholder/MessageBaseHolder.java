// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;

/**
 * A row of the message list. The row's view (made by MessageAdapter) holds a frame tagged
 * CONTENT_TAG; the layout of getVariableLayout() is inflated into it.
 */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    public static final String CONTENT_TAG = "msg_content_fl";

    protected FrameLayout msgContentFrame;
    protected OnItemLongClickListener onItemLongClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        msgContentFrame = itemView.findViewWithTag(CONTENT_TAG);
        int layout = getVariableLayout();
        if (msgContentFrame != null && layout != 0) {
            LayoutInflater.from(itemView.getContext()).inflate(layout, msgContentFrame, true);
        }
    }

    public abstract int getVariableLayout();

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** A long press on the content reports onMessageLongClick. */
    public void layoutViews(final TUIMessageBean msg, final int position) {
        if (msgContentFrame != null) {
            msgContentFrame.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            });
        }
    }
}
