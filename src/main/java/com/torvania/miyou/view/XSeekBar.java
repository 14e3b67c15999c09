/*
 * Single-thumb slider choosing a whole number between min and max, drawn as a grey track with a
 * highlighted part from the left end to the thumb. Touch-down and move both convert the finger's x
 * to a value across the track, which leaves one thumb radius free at each end, then report it and
 * redraw. selectedNumber starts at 100, and setMax moves it to the new maximum.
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
 * 单滑块选择条（如距离 0-100）
 */
public class XSeekBar extends View {

    private int min = 0;
    private int max = 100;
    private int selectedNumber = 100;
    private OnSeekBarListener onSeekBarListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XSeekBar(Context context) {
        this(context, null);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMin(int min) {
        this.min = min;
        // Raises the selection to the new minimum if it was below; a higher selection is kept.
        selectedNumber = Math.max(selectedNumber, min);
        invalidate();
    }

    /**
     * 最大值，滑块初始停在最大值处
     */
    public void setMax(int max) {
        this.max = max;
        // Resets the selection to the end of the range whatever was chosen before.
        selectedNumber = max;
        invalidate();
    }

    public int getSelectedNumber() {
        return selectedNumber;
    }

    public void setOnSeekBarListener(OnSeekBarListener onSeekBarListener) {
        this.onSeekBarListener = onSeekBarListener;
    }

    private float thumbRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    private float valueToX(int value) {
        float r = thumbRadius();
        // Avoids dividing by zero; with equal bounds the thumb sits at the left end.
        if (max == min) {
            return r;
        }
        // Example: width 300, r 20, range 0..50, value 10 gives 20 + 260 * 10 / 50 = 72.
        return r + (getWidth() - 2 * r) * (value - min) / (float) (max - min);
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
        // The highlight always starts at the left end of the track, at x r.
        canvas.drawLine(r, cy, valueToX(selectedNumber), cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(valueToX(selectedNumber), cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.parseColor("#B34AF9"));
        canvas.drawCircle(valueToX(selectedNumber), cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // No break, so touch-down falls through to the move case and a tap sets the value at
            // once.
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                float r = thumbRadius();
                // Inverse of valueToX: with width 300 and r 20, x 72 gives ratio 0.2, which in
                // range 0..50 becomes 10. Touches past either end clamp to min or max.
                float ratio = (event.getX() - r) / (getWidth() - 2 * r);
                ratio = Math.max(0, Math.min(1, ratio));
                selectedNumber = min + Math.round(ratio * (max - min));
                if (onSeekBarListener != null) {
                    // Reported on every down and move event, even when the value is unchanged.
                    onSeekBarListener.onSeekChanged(this, selectedNumber);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hands touch interception back to the parent once the gesture ends.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSeekBarListener {
        void onSeekChanged(XSeekBar seekBar, int selectedNumber);
    }
}
