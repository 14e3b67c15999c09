/*
 * Layers control components full-size over a video and passes each play state to all of them.
 * Components and the VideoView may be supplied in either order: setVideoView attaches all existing
 * components, and addControlComponent attaches new ones when a view is already set. Touches go to
 * a GestureDetector only when double-tap toggling or gestures in normal mode are enabled, and a
 * double tap toggles play only when its flag is set. canChangePosition defaults to true and is
 * read through isCanChangePosition.
 */
package com.torvania.miyou.videoplay.controller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.torvania.miyou.videoplay.palyer.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准播放控制器：叠放各个控制组件，把播放状态分发给它们，支持双击暂停 / 播放
 */
public class StandardVideoController extends FrameLayout {

    private VideoView videoView;
    /**
     * Insertion order is both the dispatch order and the drawing order, so later components draw
     * on top.
     */
    private final List<ControlComponent> components = new ArrayList<>();
    private boolean enableOrientation;
    private boolean canChangePosition = true;
    private boolean enableInNormal;
    private boolean gestureEnabled;
    private boolean doubleTapTogglePlayEnabled;
    private final GestureDetector gestureDetector;

    public StandardVideoController(@NonNull Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector receiving the event stream, which
                // it needs to recognize a double tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapTogglePlayEnabled && videoView != null) {
                    videoView.togglePlay();
                }
                return true;
            }
        });
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
        for (ControlComponent component : components) {
            component.attach(videoView);
        }
    }

    public void addControlComponent(ControlComponent... controlComponents) {
        for (ControlComponent component : controlComponents) {
            components.add(component);
            // Each component must be a View, or this cast throws ClassCastException.
            addView((View) component, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (videoView != null) {
                component.attach(videoView);
            }
        }
    }

    public void setPlayState(int playState) {
        for (ControlComponent component : components) {
            // Every component gets every state and decides for itself whether to show or hide.
            component.onPlayStateChanged(playState);
        }
    }

    /**
     * 是否跟随重力方向自动横竖屏
     */
    public void setEnableOrientation(boolean enableOrientation) {
        this.enableOrientation = enableOrientation;
    }

    /**
     * 是否可以滑动调节进度（直播不可以）
     */
    public void setCanChangePosition(boolean canChangePosition) {
        this.canChangePosition = canChangePosition;
    }

    public boolean isCanChangePosition() {
        return canChangePosition;
    }

    /**
     * 竖屏（非全屏）时是否也响应手势
     */
    public void setEnableInNormal(boolean enableInNormal) {
        this.enableInNormal = enableInNormal;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    public void setDoubleTapTogglePlayEnabled(boolean doubleTapTogglePlayEnabled) {
        this.doubleTapTogglePlayEnabled = doubleTapTogglePlayEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // gestureEnabled counts only together with enableInNormal; otherwise default FrameLayout
        // handling applies. Returning the detector's result, true on ACTION_DOWN via onDown, keeps
        // this view the target for the rest of the gesture.
        if (doubleTapTogglePlayEnabled || (gestureEnabled && enableInNormal)) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
