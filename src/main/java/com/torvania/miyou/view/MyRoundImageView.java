/*
 * Image view clipped to a circle or a rounded rectangle, with an optional outline drawn on top.
 * Setters convert dp to pixels with the screen density, store the value and request a redraw.
 * onDraw rebuilds the clip path from the current size, lets the image draw inside it, then strokes
 * the border after the clip is removed so the stroke is not cut off. Several setter names lead to
 * the same two setters.
 */
package com.torvania.miyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形 / 圆角图片，可带描边
 */
public class MyRoundImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;// 圆形
    public static final int TYPE_ROUND = 1;// 圆角矩形

    /**
     * Any value other than TYPE_CIRCLE is drawn as a rounded rectangle.
     */
    private int type = TYPE_CIRCLE;
    private float cornerRadius;
    private float borderWidth;
    private int borderColor;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private final RectF rectF = new RectF();

    public MyRoundImageView(Context context) {
        this(context, null);
    }

    public MyRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Default corner radius is 10dp, stored in pixels.
        cornerRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 描边宽度，单位 dp
     */
    public void setBorderWidth(int borderWidth) {
        // Stored in pixels; zero, the default, means no border is drawn.
        this.borderWidth = borderWidth * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * 圆角半径，单位 dp，仅圆角矩形时有效
     */
    public void setRadius(int radius) {
        this.cornerRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        setRadius(radius);
    }

    /**
     * 形状：0 圆形，1 圆角矩形
     */
    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setShapeType(int type) {
        setType(type);
    }

    public void setRoundMode(int type) {
        setType(type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderWidth / 2;
        // Inset by half the stroke, because a stroke straddles its path and would otherwise spill
        // past the view's edges.
        rectF.set(half, half, getWidth() - half, getHeight() - half);
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            // Uses the shorter side, so a non-square view shows a centred circle with empty space
            // at the sides.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // Save and restore limit the clip to the image, leaving the border unclipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            if (type == TYPE_CIRCLE) {
                // Radius shrinks by half the stroke for the same reason the rectangle is inset.
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, borderPaint);
            } else {
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, borderPaint);
            }
        }
    }
}
