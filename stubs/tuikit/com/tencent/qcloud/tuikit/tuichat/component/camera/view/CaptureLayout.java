// Stand-in for Tencent TUIKit TUIChat camera (not served; a device): plain stand-in, nothing is captured.
package com.tencent.qcloud.tuikit.tuichat.component.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/** The bottom bar of the camera, holding the shutter button. */
public class CaptureLayout extends FrameLayout {
    private final CaptureButton btn_capture;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        btn_capture = new CaptureButton(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        addView(btn_capture, new LayoutParams(size, size, Gravity.CENTER));
    }
}
