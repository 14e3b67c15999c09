// Stand-in for Tencent TUIKit TUICore (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuicore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIForwardSelectActivity;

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

    /**
     * Starts a kit page by name for a result, from a Fragment or an Activity: the only page here is
     * "TUIForwardSelectActivity" (com.tencent.qcloud.tuikit.tuiconversation.ui.page).
     */
    public static void startActivity(Object starter, String activityName, Bundle param, int requestCode) {
        if (!"TUIForwardSelectActivity".equals(activityName)) {
            Log.w(TAG, "no activity " + activityName);
            return;
        }
        Context context = starter instanceof Fragment ? ((Fragment) starter).getContext() : (Context) starter;
        Intent intent = new Intent(context, TUIForwardSelectActivity.class);
        if (param != null) {
            intent.putExtras(param);
        }
        if (starter instanceof Fragment) {
            ((Fragment) starter).startActivityForResult(intent, requestCode);
        } else {
            ((Activity) starter).startActivityForResult(intent, requestCode);
        }
    }
}
