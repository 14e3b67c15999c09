// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.interfaces;

public interface OnSend {
    void canSend(boolean canSend);
}
