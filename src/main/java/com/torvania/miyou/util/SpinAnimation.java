/*
 * Rotates from 0 to 360 degrees about the view's own center, over 800 ms at a constant rate.
 */
package com.torvania.miyou.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 绕中心旋转一圈的动画 (红包"开"按钮)
 */
public class SpinAnimation extends RotateAnimation {

    public SpinAnimation() {
        super(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        setDuration(800L);
        setInterpolator(new LinearInterpolator());
    }
}
