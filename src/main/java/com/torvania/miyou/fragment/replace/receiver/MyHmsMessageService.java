/*
 * A service class with no binding whose real work is the static updateUnreadCount. That method
 * sets the number shown on the app icon's badge through a launcher content provider call.
 */
package com.torvania.miyou.fragment.replace.receiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.util.LogUtil;

/**
 * 华为推送消息服务, 负责桌面角标
 */
public class MyHmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients that bind get no binder; the static helper below needs no
        // running instance.
        return null;
    }

    /**
     * 更新华为桌面图标上的未读数
     */
    public static void updateUnreadCount(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            // The provider receives the package, the launcher class SplashActivity and the count,
            // so passing 3 shows a badge of 3.
            extra.putString("package", context.getPackageName());
            extra.putString("class", SplashActivity.class.getName());
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, extra);
        } catch (Exception e) {
            // Launchers without that provider make the call throw, for example
            // IllegalArgumentException for an unknown authority, so every exception is logged and
            // ignored and the badge is left unchanged.
            LogUtil.logDebug("MyHmsMessageService", "updateUnreadCount failed: " + e.getMessage());
        }
    }
}
