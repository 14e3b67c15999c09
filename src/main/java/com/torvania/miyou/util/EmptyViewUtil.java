/*
 * Fills an empty-list placeholder by setting an image resource and a text resource on the given
 * views, skipping whichever view is null.
 */
package com.torvania.miyou.util;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表空页面: 设置空页面的图片和文字
 */
public class EmptyViewUtil {

    public static void setEmptyView(ImageView imageView, TextView textView, int imageRes, int textRes) {
        if (imageView != null) {
            imageView.setImageResource(imageRes);
        }
        if (textView != null) {
            textView.setText(textRes);
        }
    }
}
