// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.bean;

/** The push payload (as JSON in V2TIMOfflinePushInfo's ext) that tells which chat to open. */
public class OfflineMessageBean {
    public int version = 1;
    public int chatType = 1;
    public int action = 1;
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
    public String content = "";
    public long sendTime = 0;
}
