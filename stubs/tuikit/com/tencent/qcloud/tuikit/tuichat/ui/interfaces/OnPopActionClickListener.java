// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/** What the long-press menu of a message reports. */
public interface OnPopActionClickListener {
    void onForwardMessageClick(int position, TUIMessageBean msg);
}
