// Stand-in for Tencent TUIKit classic (com.tencent.qcloud.tim.uikit, not served): small replacement of the members the app uses.
package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;

/** One emoji: its text form "[name]" and its picture. */
public class Emoji {
    private final String filter;
    private final Bitmap icon;

    Emoji(String filter, Bitmap icon) {
        this.filter = filter;
        this.icon = icon;
    }

    public String getFilter() {
        return filter;
    }

    Bitmap getIcon() {
        return icon;
    }
}
