// Stand-in for Tencent TUIKit TUIConversation (not served; ships as source modules): small replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuiconversation.util;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

public class ConversationUtils {
    /** 1: someone @ me, 2: @ all, 3: both, 0: none. */
    public static int getAtInfoType(V2TIMConversation conversation) {
        boolean atMe = false;
        boolean atAll = false;
        for (V2TIMGroupAtInfo atInfo : conversation.getGroupAtInfoList()) {
            atMe |= atInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ME || atInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME;
            atAll |= atInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL || atInfo.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME;
        }
        return atMe && atAll ? 3 : atAll ? 2 : atMe ? 1 : 0;
    }
}
