/*
 * Draws a round button with a white plus sign, sized from its own bounds on each draw.
 */
package com.torvania.miyou.view.topic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 悬浮的圆形“+”发布按钮
 */
public class FloatTopicView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatTopicView(Context context) {
        this(context, null);
    }

    public FloatTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the smaller side; e.g. a 112 by 112 view gives radius 56, plus arms
        // running 28px to each side of center, with a stroke of about 9.3px.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#B34AF9"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 6);
        canvas.drawLine(cx - radius / 2, cy, cx + radius / 2, cy, paint);
        canvas.drawLine(cx, cy - radius / 2, cx, cy + radius / 2, paint);
    }
}
