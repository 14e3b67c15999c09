/*
 * ControlComponent with no content of its own. Both callbacks are empty and no touch listener is
 * set, so touches on it pass through to views beneath.
 */
package com.torvania.miyou.videoplay.playview;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.torvania.miyou.videoplay.controller.ControlComponent;
import com.torvania.miyou.videoplay.palyer.VideoView;

/**
 * 手势层：本身不显示内容，也不拦截触摸，手势由控制器处理
 */
public class GestureView extends FrameLayout implements ControlComponent {

    public GestureView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void attach(VideoView videoView) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }
}
