// Stand-in for Tencent TUIKit TUICore (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class TUIConfig {
    private static V2TIMUserFullInfo selfInfo;

    /** Set by TUILogin once logged in. */
    static void setSelfInfo(V2TIMUserFullInfo info) {
        selfInfo = info;
    }

    public static String getSelfNickName() {
        return selfInfo == null ? null : selfInfo.getNickName();
    }

    public static String getSelfFaceUrl() {
        return selfInfo == null ? null : selfInfo.getFaceUrl();
    }
}
