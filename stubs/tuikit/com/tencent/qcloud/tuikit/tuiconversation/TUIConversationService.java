// Stand-in for Tencent TUIKit TUIConversation (not served; ships as source modules): small replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuiconversation;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUILogin;

public class TUIConversationService {
    public static Context getAppContext() {
        return TUILogin.getAppContext();
    }
}
