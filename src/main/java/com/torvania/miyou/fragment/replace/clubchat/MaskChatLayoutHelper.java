/*
 * Colors the message area of a MaskChatLayout dark, resolving the color through the context given
 * at construction.
 */
package com.torvania.miyou.fragment.replace.clubchat;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.torvania.miyou.R;

/**
 * 面具俱乐部聊天界面的样式设置：深色的消息区背景。
 */
public class MaskChatLayoutHelper {

    private Context mContext;

    public MaskChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * Needs the layout's views to be inflated already.
     */
    public void attachTo(MaskChatLayout layout) {
        layout.getMessageLayout().setBackgroundColor(ContextCompat.getColor(mContext, R.color.black_393939));
    }
}
