// Stand-in for Tencent TUIKit TUIChat (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import java.util.Map;

/** The chat module's service, reached through TUICore.callService("TUIChatService", ...). */
public class TUIChatService {
    public static Context getAppContext() {
        return TUILogin.getAppContext();
    }

    /** "getDisplayString" with param "v2TIMMessage": the text a conversation list shows for it. */
    public static Object onCall(String method, Map<String, Object> param) {
        if ("getDisplayString".equals(method) && param != null) {
            return ChatMessageParser.getDisplayString((V2TIMMessage) param.get("v2TIMMessage"));
        }
        return null;
    }
}
