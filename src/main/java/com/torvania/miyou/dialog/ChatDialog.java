/*
 * A NoticeDialog showing the same no-match message as its default constructor.
 */
package com.torvania.miyou.dialog;

import android.content.Context;

/**
 * 语音速配结束提示, 同 NoticeDialog
 */
public class ChatDialog extends NoticeDialog {

    public ChatDialog(Context context) {
        super(context, "暂时没有匹配到用户, 请稍后再试");
    }
}
