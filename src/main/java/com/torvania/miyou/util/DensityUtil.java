/*
 * Converts dp to pixels by multiplying by density, adding 0.5 and truncating, so 10 dp at density
 * 2.75 gives 28.
 */
package com.torvania.miyou.util;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
