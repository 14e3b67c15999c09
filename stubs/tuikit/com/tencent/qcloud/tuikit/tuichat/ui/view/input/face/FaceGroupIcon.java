// Stand-in for Tencent TUIKit TUIChat emoji panel (not served; ships as source modules): small replacement of the members the app uses.
package com.tencent.qcloud.tuikit.tuichat.ui.view.input.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A tab of the emoji panel, showing its set's icon. */
public class FaceGroupIcon extends FrameLayout {
    private final ImageView faceTabIcon;

    public FaceGroupIcon(Context context) {
        this(context, null);
    }

    public FaceGroupIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        faceTabIcon = new ImageView(context);
        faceTabIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(faceTabIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFaceTabIcon(Bitmap bitmap) {
        faceTabIcon.setImageBitmap(bitmap);
    }
}
