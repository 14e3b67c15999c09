// Stand-in for Tencent TUIKit TUICore (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuicore;

import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

/** Calls between the kit's modules by name. */
public class TUICore {
    private static final String TAG = "TUICore";

    /**
     * Calls a static method(String, Map) named by method on the module's service class: the only
     * service here is "TUIChatService" (com.tencent.qcloud.tuikit.tuichat.TUIChatService). Null
     * when there is no such service.
     */
    public static Object callService(String serviceName, String method, Map<String, Object> param) {
        if (!"TUIChatService".equals(serviceName)) {
            Log.w(TAG, "no service " + serviceName);
            return null;
        }
        try {
            Class<?> service = Class.forName("com.tencent.qcloud.tuikit.tuichat.TUIChatService");
            Method call = service.getMethod("onCall", String.class, Map.class);
            return call.invoke(null, method, param);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "callService " + serviceName + "." + method, e);
            return null;
        }
    }

    /** Pages of other kit modules (forwarding, ...) are not part of this stand-in: nothing starts. */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        Log.w(TAG, "no activity " + activityName);
    }
}
