/*
 * Reads the OS release string from Build and the ANDROID_ID setting. A null ANDROID_ID is returned
 * as an empty string, so callers always get a non-null value.
 */
package com.torvania.miyou.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtil {

    /**
     * @return 系统版本号, 如 10
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 设备号(ANDROID_ID)
     */
    public static String getDeviceNumber(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
