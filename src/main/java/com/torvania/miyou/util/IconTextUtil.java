/*
 * Puts an icon before the text by prefixing two spaces and covering the first with an ImageSpan
 * sized to the drawable's intrinsic bounds; the second space is a gap, and null text becomes
 * empty. If the drawable cannot be loaded, the spaced text comes back without an icon.
 */
package com.torvania.miyou.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

/**
 * 前面带图标的文字
 */
public class IconTextUtil {

    public static CharSequence getIconText(Context context, String text, int iconRes) {
        SpannableString spannable = new SpannableString("  " + (text == null ? "" : text));
        Drawable drawable = ContextCompat.getDrawable(context, iconRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
