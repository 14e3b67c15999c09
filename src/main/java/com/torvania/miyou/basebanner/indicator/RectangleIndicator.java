/*
 * Draws one rounded rectangle per page in a row, with the current page wider and in the selected
 * color. onMeasure sizes the view to fit every rectangle and gap, and onDraw lays them out left to
 * right using the same widths, so the two must change together.
 */
package com.torvania.miyou.basebanner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 长方形指示器
 *
 */

public class RectangleIndicator extends BaseIndicator {

    RectF rectF = new RectF();

    public RectangleIndicator(Context context) {
        this(context, null);
    }

    public RectangleIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = indicatorConfig.getIndicatorSize();
        // With one page or none, nothing is drawn and the size measured by super stands.
        if (count <= 1) {
            return;
        }
        // Example: 3 pages, normal width 10, selected width 20 and space 5 give 10*2+20+5*2 = 50.
        int width = indicatorConfig.getNormalWidth() * (count - 1) + indicatorConfig.getSelectedWidth()
                + indicatorConfig.getIndicatorSpace() * (count - 1);
        int height = indicatorConfig.getHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = indicatorConfig.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < count; i++) {
            paint.setColor(indicatorConfig.getCurrentPosition() == i ?
                    indicatorConfig.getSelectedColor() : indicatorConfig.getNormalColor());
            int width = indicatorConfig.getCurrentPosition() == i ?
                    indicatorConfig.getSelectedWidth() : indicatorConfig.getNormalWidth();
            rectF.set(left, 0, left + width, indicatorConfig.getHeight());
            // Moves past this rectangle and one gap, so a wide selected page pushes every later
            // one to the right.
            left += indicatorConfig.getIndicatorSpace() + width;
            canvas.drawRoundRect(rectF, indicatorConfig.getRadius(),
                    indicatorConfig.getRadius(), paint);
        }
    }
}
