// Stand-in for Tencent TUIKit TUIChat emoji (not served; ships as source modules with image assets): emoji drawn from Unicode characters.
package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** A set of custom faces with its tab icon (the kit ships none here). */
public class FaceGroup {
    private int groupId;
    private Bitmap groupIcon;
    private ArrayList<Emoji> faces = new ArrayList<>();
    private int pageRowCount = 2;
    private int pageColumnCount = 4;

    public int getGroupId() {
        return groupId;
    }

    public Bitmap getGroupIcon() {
        return groupIcon;
    }

    public ArrayList<Emoji> getFaces() {
        return faces;
    }

    public int getPageRowCount() {
        return pageRowCount;
    }

    public int getPageColumnCount() {
        return pageColumnCount;
    }
}
