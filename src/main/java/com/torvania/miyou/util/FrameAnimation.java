/*
 * Plays drawable frames on an ImageView by posting one delayed Runnable per frame to the view.
 * start resets to the first frame and cancels any pending post, playFrame shows the current frame
 * and schedules the next, and the posted Runnable advances, loops or finishes. The running flag is
 * shared by both, so a Runnable that fires after running turns false does nothing. The constructor
 * starts playback before a listener can be set, so onAnimationStart is only reported for later
 * start calls.
 */
package com.torvania.miyou.util;

import android.widget.ImageView;

/**
 * 逐帧动画: 创建后立即开始播放, 每帧间隔 duration 毫秒
 */
public class FrameAnimation {

    private final ImageView imageView;
    private final int[] frameRes;
    private final int duration;
    private final boolean isRepeat;
    private FrameAnimationListener animationListener;
    private int currentFrame;
    private boolean running;
    private Runnable pendingFrame;

    public FrameAnimation(ImageView imageView, int[] frameRes, int duration, boolean isRepeat) {
        this.imageView = imageView;
        this.frameRes = frameRes;
        this.duration = duration;
        this.isRepeat = isRepeat;
        start();
    }

    public void setAnimationListener(FrameAnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * 从第一帧开始播放
     */
    public void start() {
        if (frameRes == null || frameRes.length == 0) {
            return;
        }
        // Removing the earlier post stops an in-flight chain before restarting, so two chains
        // never advance the same index.
        if (pendingFrame != null) {
            imageView.removeCallbacks(pendingFrame);
        }
        currentFrame = 0;
        running = true;
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
        playFrame();
    }

    private void playFrame() {
        if (!running) {
            return;
        }
        imageView.setImageResource(frameRes[currentFrame]);
        pendingFrame = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                currentFrame++;
                // Past the last frame: with 3 frames the index goes from 2 to 3, then either wraps
                // to 0 with a repeat callback or stops and reports finish.
                if (currentFrame >= frameRes.length) {
                    if (isRepeat) {
                        currentFrame = 0;
                        if (animationListener != null) {
                            animationListener.onAnimationRepeat();
                        }
                    } else {
                        running = false;
                        if (animationListener != null) {
                            animationListener.onAnimationFinish();
                        }
                        return;
                    }
                }
                playFrame();
            }
        };
        // duration is the delay in milliseconds between frames, and the callback runs on the
        // view's UI thread.
        imageView.postDelayed(pendingFrame, duration);
    }

    public interface FrameAnimationListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationFinish();
    }
}
