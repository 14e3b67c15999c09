/*
 * Shows the FloatingView library's floating view on every activity except a fixed list of classes.
 * registerFloatingCallbacks adds lifecycle callbacks through AppManager. On resume the callbacks
 * attach the floating view to the activity, and on pause they detach it, so the view follows
 * whichever activity is in front. Activities in the list never get attach or detach calls. Each
 * call to registerFloatingCallbacks adds another callback set, so it is meant to run once.
 */
package com.torvania.miyou.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torvania.miyou.activity.ChooseGenderActivity;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.PhoneLoginActivity;
import com.torvania.miyou.activity.RegisterActivity;
import com.torvania.miyou.activity.ScrollLoginActivity;
import com.torvania.miyou.activity.ShareActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.fragment.replace.activity.CodeLoginPhoneActivity;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.fragment.replace.activity.UserInfoPerfectActivity;
import com.torvania.miyou.im.ChatActivity;

public class FloatingViewController {

    /**
     * Matched by exact class, so a subclass of a listed activity still gets the floating view.
     */
    private static final Class[] whitelistActivities = new Class[] {
            SplashActivity.class,
            PhoneLoginActivity.class,
            RegisterActivity.class,
            ScrollLoginActivity.class,
            CommonWebViewActivity.class,
            LoginPhoneActivity.class,
            CodeLoginPhoneActivity.class,
            ChooseGenderActivity.class,
            UserInfoPerfectActivity.class,
            ShareActivity.class,
            ChatActivity.class

    };

    /**
     * 注册悬浮框生命周期监听
     */
    public static void registerFloatingCallbacks() {
        AppManager.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Attaching on resume and detaching on pause keeps the view on the foreground
                // activity only.
                if(!isWhitelisted(activity))
                    com.imuxuan.floatingview.FloatingView.get().attach(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if(!isWhitelisted(activity))
                    com.imuxuan.floatingview.FloatingView.get().detach(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private static boolean isWhitelisted(Activity activity) {
        boolean isWhitelisted = false;
        for (Class whitelistActivity : whitelistActivities) {
            // Compared by reference identity of the runtime class; the loop stops at the first
            // match.
            if(whitelistActivity == activity.getClass()) {
                isWhitelisted = true;
                break;
            }
        }

        return isWhitelisted;
    }
}
