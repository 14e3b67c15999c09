// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/** What the message list reports about taps on its rows. */
public interface OnItemLongClickListener {
    void onMessageLongClick(View view, int position, TUIMessageBean messageInfo);

    void onUserIconClick(View view, int position, TUIMessageBean messageInfo);

    void onUserIconLongClick(View view, int position, TUIMessageBean messageInfo);

    void onMessageContentClick(View view, int position, TUIMessageBean messageInfo);

    void onMessageContentChildClick(View view, int position, TUIMessageBean messageInfo, String url);

    void onMessageContentChildLinkClick(View view, int position, TUIMessageBean messageInfo, String url, String actionContent);
}
