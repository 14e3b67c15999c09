/*
 * Shows a toast with a fixed low-balance message, using the given activity as context.
 */
package com.torvania.miyou.helper;

import android.app.Activity;

import com.torvania.miyou.util.ToastUtil;

/**
 * 速配余额不足提示 (AutoCallHelper 的 -4)
 */
public class CallResultHelper {

    public static void showFailure(Activity activity) {
        ToastUtil.showToastWithContext(activity, "余额不足");
    }
}
