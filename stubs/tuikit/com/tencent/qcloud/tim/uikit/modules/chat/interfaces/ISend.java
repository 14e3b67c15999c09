// Stand-in for Tencent TUIKit classic (com.tencent.qcloud.tim.uikit, not served): small replacement of the members the app uses.
package com.tencent.qcloud.tim.uikit.modules.chat.interfaces;

/** Asks the app whether a message may go; it answers through onSend. */
public interface ISend {
    void send(OnSend onSend);
}
