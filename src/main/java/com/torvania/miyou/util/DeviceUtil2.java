/*
 * Compares Build.MANUFACTURER case-insensitively with fixed names; isHuawei accepts either of two
 * brand names.
 */
package com.torvania.miyou.util;

import android.os.Build;

/**
 * 手机厂商判断
 */
public class DeviceUtil2 {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
