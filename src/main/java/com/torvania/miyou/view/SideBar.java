/*
 * Vertical index strip that draws A to Z and # in equal-height slots and reports the letter under
 * the finger. Touch handling maps the y coordinate to a slot, highlights it and calls the listener
 * only when the slot changes; lifting or cancelling clears the highlight. onDraw and
 * dispatchTouchEvent share the choose index.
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
 * 右侧字母索引条，按下或滑动到某个字母时回调
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index into LETTERS, or -1 for no highlight.
     */
    private int choose = -1;// 当前选中的字母
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float singleHeight = (float) height / LETTERS.length;
        // scaledDensity makes the letter size follow the user's font scale setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#B34AF9") : Color.parseColor("#999999"));
            // Baseline at the bottom of each slot: with height 540 and 27 letters, slots are 20px,
            // so A sits at y 20 and B at y 40.
            canvas.drawText(LETTERS[i], width / 2f, singleHeight * i + singleHeight, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Fraction of the height times the letter count: with height 540, y 45 gives 45 / 540 * 27
        // = 2.25, truncated to 2, which is C. Touches far outside the view give indices outside
        // 0..26 that the range check below ignores.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        // Returns before the range check, so lifting a finger never reports a letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            return true;
        }
        // Repeated moves within one slot report nothing; the listener fires once per newly entered
        // slot.
        if (choose != c && c >= 0 && c < LETTERS.length) {
            choose = c;
            if (onTouchingLetterChangedListener != null) {
                onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
            }
            invalidate();
        }
        // Returns true for every event so the view keeps receiving the whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
