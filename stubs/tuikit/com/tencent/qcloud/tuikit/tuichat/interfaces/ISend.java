// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.interfaces;

/** Asks the app whether a message may go; it answers through onSend. */
public interface ISend {
    void send(OnSend onSend);
}
