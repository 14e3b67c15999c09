// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served; push): registering succeeds, no pushes arrive.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public abstract class MiPushClient {
    public static void registerPush(Context context, String appID, String appToken) {
    }
}
