/*
 * Thin wrappers over android.util.Log at info, debug and error levels, using the fixed MiYou tag
 * when no tag is passed; several differently named methods make the same call. String.valueOf
 * turns a null message into the text null so it still logs. toast also shows the message in a
 * short Toast with AppManager.getInstance as the context.
 */
package com.torvania.miyou.util;

import android.util.Log;
import android.widget.Toast;

import com.torvania.miyou.base.AppManager;

/**
 * 日志工具
 */
public class LogUtil {

    private static final String TAG = "MiYou";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void show(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * 调试提示, 同时打印日志
     */
    public static void toast(String msg) {
        Log.i(TAG, String.valueOf(msg));
        try {
            // The catch keeps a Toast failure, such as a call from a thread without a Looper, to a
            // printed stack trace.
            Toast.makeText(AppManager.getInstance(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
