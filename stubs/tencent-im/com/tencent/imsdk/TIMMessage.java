// Stand-in for Tencent IM SDK, old TIM API (not served): the message type of TIMMessageListener; the app reads none of its members.
package com.tencent.imsdk;

public class TIMMessage {
}
