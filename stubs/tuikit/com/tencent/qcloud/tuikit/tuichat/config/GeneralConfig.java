// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.config;

public class GeneralConfig {
    private String userFaceUrl;
    private boolean excludedFromUnreadCount;
    private boolean excludedFromLastMessage;

    public String getUserFaceUrl() {
        return userFaceUrl;
    }

    public boolean isExcludedFromUnreadCount() {
        return excludedFromUnreadCount;
    }

    public boolean isExcludedFromLastMessage() {
        return excludedFromLastMessage;
    }
}
