// Stand-in for Tencent TUIKit TUIChat emoji (not served; ships as source modules with image assets): emoji drawn from Unicode characters.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.graphics.Bitmap;

import java.io.Serializable;

/** One emoji: its text form "[name]" and its picture (rebuilt from the text after deserialising). */
public class Emoji implements Serializable {
    private String filter;
    private transient Bitmap icon;
    private int width = FaceManager.EMOJI_SIZE;
    private int height = FaceManager.EMOJI_SIZE;

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Bitmap getIcon() {
        if (icon == null && filter != null) {
            icon = FaceManager.iconOf(filter);
        }
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
