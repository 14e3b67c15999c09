package com.torvania.miyou.helper;

import android.app.Activity;

import com.torvania.miyou.util.ToastUtil;

/**
 * 速配失败提示
 */
public class CallResultHelper {

    public static void showFailure(Activity activity) {
        ToastUtil.showToastWithContext(activity, "匹配失败，请稍后再试");
    }
}
