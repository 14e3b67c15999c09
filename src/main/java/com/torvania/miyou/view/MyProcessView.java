/*
 * Draws upload progress as a translucent backdrop, a faint full ring, a white arc for the finished
 * share and a centred percentage. setProcess clamps and stores the value and requests a redraw;
 * onDraw derives every size from the current view size and screen density on each pass.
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
 * 上传进度：半透明底 + 圆环进度 + 百分比文字
 */
public class MyProcessView extends View {

    private int process;// 0-100
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    public MyProcessView(Context context) {
        this(context, null);
    }

    public MyProcessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProcess(int process) {
        // Clamps to 0..100, so 150 shows as 100 and -5 as 0.
        this.process = Math.max(0, Math.min(100, process));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.parseColor("#80000000"));
        float stroke = 3 * density;
        // Ring diameter is half the shorter side; the stroke inset below keeps the stroke inside
        // that square.
        float size = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        rectF.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawArc(rectF, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // Starts at the top (-90 degrees) and sweeps clockwise; 25 percent gives 360 * 25 / 100 =
        // 90 degrees.
        canvas.drawArc(rectF, -90, 360f * process / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred on cy.
        canvas.drawText(process + "%", cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
