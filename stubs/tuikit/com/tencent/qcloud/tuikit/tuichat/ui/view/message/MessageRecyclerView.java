// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener;
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnPopActionClickListener;

/** The chat's message list, oldest at the top; its adapter is a MessageAdapter. */
public class MessageRecyclerView extends RecyclerView {
    private OnPopActionClickListener popActionClickListener;

    public MessageRecyclerView(Context context) {
        this(context, null);
    }

    public MessageRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }

    public void setOnItemClickListener(OnItemLongClickListener listener) {
        if (getAdapter() instanceof MessageAdapter) {
            ((MessageAdapter) getAdapter()).setOnItemClickListener(listener);
        }
    }

    /** The avatar rows show when the sender has no face url. */
    public void setAvatar(int resId) {
        if (getAdapter() instanceof MessageAdapter) {
            ((MessageAdapter) getAdapter()).setAvatar(resId);
        }
    }

    public void scrollToEnd() {
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    public void setPopActionClickListener(OnPopActionClickListener listener) {
        this.popActionClickListener = listener;
    }

    /** The long-press menu of a message: copying a text message, forwarding any. */
    public void showItemPopMenu(int index, TUIMessageBean messageInfo, View view) {
        if (messageInfo == null) {
            return;
        }
        boolean text = messageInfo.getV2TIMMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        PopupMenu menu = new PopupMenu(getContext(), view);
        // The menu offers only copy (text messages) and forward here, while TUIChat's long-press
        // menu also offers actions such as delete and recall.
        if (text) {
            menu.getMenu().add("复制");
        }
        menu.getMenu().add("转发");
        menu.setOnMenuItemClickListener(item -> {
            if ("转发".contentEquals(item.getTitle())) {
                if (popActionClickListener != null) {
                    popActionClickListener.onForwardMessageClick(index, messageInfo);
                }
                return true;
            }
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", messageInfo.getExtra()));
            return true;
        });
        menu.show();
    }
}
