/*
 * Rotates itself in a self-sustaining loop to act as a loading spinner. Each onDraw applies the
 * current angle and posts a delayed frame message to a Handler. The handler advances the angle by
 * angleStep and calls postInvalidate, which triggers the next onDraw. Detaching clears pending
 * messages and drops the handler, and onDraw creates a new one on demand. The optional XML
 * attributes frameCount and frameInterval set the delay and step once, in initAttributes.
 */
package com.torvania.miyou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.torvania.miyou.R;

/**
 * 按固定帧数和帧间隔不断旋转自身的加载视图
 */
public class LoadingView extends View {

    /**
     * Accumulated rotation in degrees. Each frame raises it by angleStep, and onDraw wraps it back
     * into 0..359.
     */
    private int angle;//角度
    private Handler handler;
    /**
     * Only messages with this code advance the animation, so other messages sent to the handler
     * are ignored.
     */
    private final int frameMessage = 100;// 动画进入下一帧的消息码
    private int frameCount = 8;//总帧数
    private int frameInterval = 150;//用于计算每帧的时长，最终时长 ＝ frameInterval＊n，单位：ms
    private int totalDuration = frameCount * frameInterval;//总的动画时长，单位 ms
    /**
     * Cycles through 1..frameCount. With the default of 8 it runs 2, 3 … 8, reaches 9, and is
     * reset to 1.
     */
    private int currentFrame = 1;// 当前动画播放所在帧
    /**
     * Milliseconds between a draw and the next frame message. initAttributes replaces the
     * placeholder value.
     */
    private int delay = 1;// 两帧之间的延迟时间，控制帧速率
    private int angleStep = 1;// 两帧之间的角度间隔，控制动画的平滑性

    public LoadingView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        angle = 0;// 自己结束后，再次重启时，为避免角度混乱，将angle置为0

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing every pending message ends the draw/message loop. Nulling the handler makes the
        // next onDraw build a fresh one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is rotated before the wrap, so it can receive up to 360 here.
        canvas.rotate(angle);
        // Wraps after a full turn. With 8 frames of 45, the angle reaches 360 and becomes 0.
        angle %= 360;
        this.setRotation(angle);
        if (handler == null) {
            createHandler();
        }
        // Schedules the next frame. Because each draw posts one message, the animation runs only
        // while the view keeps being drawn.
        handler.sendEmptyMessageDelayed(frameMessage, delay);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            frameCount = a.getInt(R.styleable.LoadingView_frameCount, frameCount);
            frameInterval = a.getInt(R.styleable.LoadingView_frameInterval, frameInterval);
            a.recycle();
        }
        // Created in the constructor, so the handler is bound to the looper of the constructing
        // thread.
        createHandler();
        totalDuration = frameCount * frameInterval;
        // This reduces to frameInterval. With the defaults, 8*150=1200, and 1200/8 gives 150 ms.
        delay = totalDuration / frameCount;
        // Integer division. With 8 frames the step is 45 degrees, so one full turn takes 8 frames.
        angleStep = 360 / frameCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    /**
     * Only stores the value. delay and angleStep keep what initAttributes computed.
     */
    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getFrameInterval() {
        return frameInterval;
    }

    public void setFrameInterval(int frameInterval) {
        this.frameInterval = frameInterval;
    }

    /**
     * 创建用于帧动画播放的handler，handler完成三件事：
     * 1、记录当前的帧码
     * 2、控制角度旋转
     * 3、发起重绘
     */
    private void createHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == frameMessage) {
                    currentFrame++;
                    angle += angleStep;
                    if (currentFrame > frameCount) {
                        //重置播放位置, 外部并不感知这个过程
                        currentFrame = 1;
                    }
                    // Asks for a redraw, which runs onDraw and schedules the following frame.
                    postInvalidate();
                }
            }
        };
    }
}
