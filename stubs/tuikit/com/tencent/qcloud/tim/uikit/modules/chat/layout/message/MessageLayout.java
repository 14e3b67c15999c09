// Stand-in for Tencent TUIKit classic (com.tencent.qcloud.tim.uikit, not served): small replacement of the members the app uses.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** The classic chat's message list; it keeps the listeners the app sets for its rows. */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageContentClick(String type, String contentData, MessageInfo messageInfo);
    }

    public interface OnCustomItemClickListener {
        void onCustomItemDefaultLoadListener(View view, int position, MessageInfo messageInfo);

        void onCustomItemClickListener(View view, int position, MessageInfo messageInfo);

        void onCustomItemChildClickListener(View view, int position, MessageInfo messageInfo, String action);
    }

    private OnItemClickListener onItemClickListener;
    private OnCustomItemClickListener onCustomItemClickListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnCustomItemClickListener getOnCustomItemClickListener() {
        return onCustomItemClickListener;
    }

    public void setOnCustomItemClickListener(OnCustomItemClickListener listener) {
        this.onCustomItemClickListener = listener;
    }

    /** The long-press menu of a message: the classic kit's copy/delete menu is not part of this stand-in. */
    public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
    }
}
