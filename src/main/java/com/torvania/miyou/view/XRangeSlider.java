/*
 * Two-thumb slider choosing a whole-number range between min and max. Values map to x positions
 * across the width minus one thumb radius at each end. A touch-down picks the nearer thumb, and
 * every later move converts x back to a value, clamps it so the thumbs never cross, reports it and
 * redraws. selectedMin and selectedMax are the state shared by drawing, touch handling and the
 * getters.
 */
package com.torvania.miyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间选择条（如年龄 18-50）
 */
public class XRangeSlider extends View {

    private int min = 0;
    private int max = 100;
    /**
     * moveThumb keeps selectedMin no greater than selectedMax.
     */
    private int selectedMin = 0;
    private int selectedMax = 100;
    /**
     * Set on each touch-down; true means the start thumb moves for the rest of that gesture.
     */
    private boolean draggingStart;
    private OnRangeSliderListener onRangeSliderListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XRangeSlider(Context context) {
        this(context, null);
    }

    public XRangeSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 拖动范围的最小值，选中区间随之从最小值开始
     */
    public void setMin(int min) {
        // Moves the selection's start to the new minimum as well, dropping a previously chosen
        // start; the end is left unchanged.
        this.min = min;
        this.selectedMin = min;
        invalidate();
    }

    /**
     * 拖动范围的最大值，选中区间随之到最大值结束
     */
    public void setMax(int max) {
        this.max = max;
        this.selectedMax = max;
        invalidate();
    }

    public int getSelectedMin() {
        return selectedMin;
    }

    public int getSelectedMax() {
        return selectedMax;
    }

    /**
     * 选中区间恢复为整个拖动范围
     */
    public void resetCount() {
        selectedMin = min;
        selectedMax = max;
        invalidate();
    }

    public void setOnRangeSliderListener(OnRangeSliderListener onRangeSliderListener) {
        this.onRangeSliderListener = onRangeSliderListener;
    }

    /**
     * Thumb radius of 10dp, which also sets the empty margin at each end of the track.
     */
    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float valueToX(int value) {
        float r = thumbRadius();
        // Avoids dividing by zero below; with equal bounds both thumbs sit at the left end.
        if (max == min) {
            return r;
        }
        // Example: width 300, r 20, range 0..100, value 25 gives 20 + 260 * 25 / 100 = 85.
        return r + (getWidth() - 2 * r) * (value - min) / (float) (max - min);
    }

    /**
     * Inverse of valueToX, clamped to the track and rounded: with width 300 and r 20, x 85 gives
     * ratio 0.25 and value 25, while x 5 gives a negative ratio that clamps to min.
     */
    private int xToValue(float x) {
        float r = thumbRadius();
        float ratio = (x - r) / (getWidth() - 2 * r);
        ratio = Math.max(0, Math.min(1, ratio));
        return min + Math.round(ratio * (max - min));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cy = getHeight() / 2f;
        float r = thumbRadius();
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(Color.parseColor("#B34AF9"));
        // The highlighted segment joins the two thumbs.
        canvas.drawLine(valueToX(selectedMin), cy, valueToX(selectedMax), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(valueToX(selectedMin), cy, r, paint);
        canvas.drawCircle(valueToX(selectedMax), cy, r, paint);
        // The outline is stroked over the white fill; the style goes back to FILL at the end so
        // the next pass fills its circles again.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.parseColor("#B34AF9"));
        canvas.drawCircle(valueToX(selectedMin), cy, r, paint);
        canvas.drawCircle(valueToX(selectedMax), cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the start thumb, so when both thumbs sit at the same x the start one
                // is picked.
                draggingStart = Math.abs(x - valueToX(selectedMin)) <= Math.abs(x - valueToX(selectedMax));
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged;
                // released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving on touch-down too makes a tap jump the nearer thumb to the touch point.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        int value = xToValue(x);
        if (draggingStart) {
            // Clamped against the other thumb: dragging the start to 70 while the end is at 60
            // leaves both at 60. The listener is called on every move, even if the value did not
            // change.
            selectedMin = Math.min(value, selectedMax);
            if (onRangeSliderListener != null) {
                onRangeSliderListener.onStartChanged(this, selectedMin);
            }
        } else {
            // Likewise the end can never fall below the start.
            selectedMax = Math.max(value, selectedMin);
            if (onRangeSliderListener != null) {
                onRangeSliderListener.onEndChanged(this, selectedMax);
            }
        }
        invalidate();
    }

    public interface OnRangeSliderListener {
        /**
         * 起始滑块移动
         */
        void onStartChanged(XRangeSlider view, int selectedMin);

        /**
         * 终点滑块移动
         */
        void onEndChanged(XRangeSlider view, int selectedMax);
    }
}
