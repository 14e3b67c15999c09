// Stand-in for Tencent IM SDK, old TIM API (not served): hands on to the in-process com.tencent.imsdk.v2.V2TIMManager.
package com.tencent.imsdk;

import java.util.List;

/** Listener of the old API for new messages; nothing registers it, so onNewMessages is never called. */
public interface TIMMessageListener {

    /** @return true when the listener has consumed the messages */
    boolean onNewMessages(List<TIMMessage> msgs);
}
