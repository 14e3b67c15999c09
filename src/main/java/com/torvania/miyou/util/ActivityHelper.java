/*
 * Hides the soft keyboard by taking the window token of the focused view and asking the input
 * method manager to hide it. It does nothing for a null activity or when no view has focus.
 */
package com.torvania.miyou.util;

import android.app.Activity;

/**
 * 打开全屏预览前的准备: 收起软键盘
 */
public class ActivityHelper {

    public static void prepare(Activity activity) {
        if (activity == null) {
            return;
        }
        android.view.View focus = activity.getCurrentFocus();
        if (focus != null) {
            android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                    activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
