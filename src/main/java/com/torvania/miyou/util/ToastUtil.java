/*
 * Shows short or long toasts from a string or a string resource. Each call is wrapped in try/catch
 * that prints and swallows any exception, such as Toast.makeText failing on a thread without a
 * Looper. The two methods without a context use the AppManager instance as the context; the others
 * use the given context's application context.
 */
package com.torvania.miyou.util;

import android.content.Context;
import android.widget.Toast;

import com.torvania.miyou.base.AppManager;

public class ToastUtil {
    public static void showToast(String text) {
        try {
            // AppManager's instance is passed as the Context, so this works with no activity at
            // hand.
            Toast.makeText(AppManager.getInstance(), text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastRes(int resId) {
        try {
            Toast.makeText(AppManager.getInstance(), resId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastWithContext(Context context, String text) {
        try {
            // Using the application context keeps the toast from holding the activity. A null
            // context throws a NullPointerException here, which is caught and printed.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToastResWithContext(Context context, int resId) {
        try {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToastRes(Context context, int resId) {
        try {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongToast(Context context, String text) {
        try {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
