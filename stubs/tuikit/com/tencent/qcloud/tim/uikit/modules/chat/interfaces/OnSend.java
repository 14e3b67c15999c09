// Stand-in for Tencent TUIKit classic (com.tencent.qcloud.tim.uikit, not served): small replacement of the members the app uses.
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

public interface OnSend {
    void canSend(boolean canSend);
}
