/*
 * Custom view that draws a ring chart: a full background circle, an arc running clockwise from the
 * top in proportion to progress, and the value plus its unit as centered text. setProgress clamps
 * and stores the values and then invalidates, so the next onDraw repaints the ring.
 */
package com.torvania.miyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 群资料里的圆环比例图：圆环进度 + 中间的数值和单位
 */
public class CircleProgressBarGroup extends View {

    private int progress;// 0-100
    private String unit = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public CircleProgressBarGroup(Context context) {
        this(context, null);
    }

    public CircleProgressBarGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress, String unit) {
        // Clamps to 0..100; for example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        // A null unit becomes empty, so the drawn text never shows "null".
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4 * density;
        float size = Math.min(getWidth(), getHeight());
        // Centers a square of the shorter side and insets it by half the stroke, so the ring's
        // outer edge stays inside the view. For example, a 200x100 px view at density 2 gets an 8
        // px stroke and a 92 px box starting at (54, 4).
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        rectF.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#B34AF9"));
        // Starts at -90 degrees, the top of the circle, and sweeps 3.6 degrees per percent; for
        // example, 25 gives a 90-degree arc.
        canvas.drawArc(rectF, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting the average of ascent and descent centers the glyphs vertically on the
        // middle line, instead of placing the baseline there.
        canvas.drawText(progress + unit, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
