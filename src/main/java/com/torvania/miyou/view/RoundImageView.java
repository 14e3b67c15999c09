/*
 * Image view that clips its drawn content to a rounded rectangle with a fixed 8dp corner radius,
 * converted to pixels once in the constructor.
 */
package com.torvania.miyou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class RoundImageView extends AppCompatImageView {

    private float radius;
    private final Path clipPath = new Path();
    private final RectF rectF = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so resizing needs no extra
        // handling.
        rectF.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn after the image.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
