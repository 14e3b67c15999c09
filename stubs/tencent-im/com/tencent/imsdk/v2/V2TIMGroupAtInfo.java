// Stand-in for Tencent IM SDK (imsdk-plus, not served; the served 5.1.62 lacks called members and needs native libraries): in-process replacement, see V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMGroupAtInfo {
    public static final int TIM_AT_ME = 1;
    public static final int TIM_AT_ALL = 2;
    public static final int TIM_AT_ALL_AT_ME = 3;
    public static final String AT_ALL_TAG = "__kImSDK_MesssageAtALL__";

    int atType;

    public int getAtType() {
        return atType;
    }
}
