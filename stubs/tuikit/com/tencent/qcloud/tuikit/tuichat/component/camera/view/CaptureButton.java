// Stand-in for Tencent TUIKit TUIChat camera (not served; a device): plain stand-in, nothing is captured.
package com.tencent.qcloud.tuikit.tuichat.component.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The shutter button; durations in milliseconds. */
public class CaptureButton extends View {
    private int minDuration = 1500;
    private int duration = 10 * 1000;

    public CaptureButton(Context context) {
        this(context, null);
    }

    public CaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
