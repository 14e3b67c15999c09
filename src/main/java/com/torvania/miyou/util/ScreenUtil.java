/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.torvania.miyou.util;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
