/*
 * Base View for banner page indicators: it keeps one IndicatorConfig and a Paint for drawing, and
 * takes page events through the PageIndicator listener methods. setPageInfo stores page count and
 * current page and requests a new layout, since the count can change the measured size, while
 * selection and scrolling only redraw. getIndicatorView returns the view itself, first giving it
 * FrameLayout params when the config says it attaches to the banner.
 */
package com.torvania.miyou.basebanner.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.torvania.miyou.basebanner.config.IndicatorConfig;

/**
 * 指示器父类
 *
 */

public class BaseIndicator extends View implements PageIndicator {
    /**
     * Measuring and drawing read this config, and getIndicatorConfig returns this same instance,
     * so changes made through it affect this view.
     */
    protected IndicatorConfig indicatorConfig = new IndicatorConfig();
    protected Paint paint = new Paint();
    protected float offset;

    public BaseIndicator(Context context) {
        this(context, null);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        // The later call wins, so the paint starts with the config's normal color.
        paint.setColor(indicatorConfig.getNormalColor());
    }

    /**
     * Indicator View
     */
    @Override
    public View getIndicatorView() {
        if (indicatorConfig.isAttachToBanner()) {
            //设置Params
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Codes 0 to 3 map to bottom-start, bottom-center, bottom-end and top-center; any
            // other value keeps the params' default gravity.
            switch (indicatorConfig.getGravity()) {
                case 0: {
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                }
                case 1: {
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    break;
                }
                case 2: {
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                }
                case 3: {
                    params.gravity = Gravity.TOP | Gravity.CENTER;
                    break;
                }
            }
            // Margins are copied one by one from the config's margins object, which must be
            // non-null here.
            params.leftMargin = indicatorConfig.getMargins().leftMargin;
            params.rightMargin = indicatorConfig.getMargins().rightMargin;
            params.topMargin = indicatorConfig.getMargins().topMargin;
            params.bottomMargin = indicatorConfig.getMargins().bottomMargin;
            setLayoutParams(params);
        }
        return this;
    }

    @Override
    public IndicatorConfig getIndicatorConfig() {
        return indicatorConfig;
    }

    @Override
    public void setPageInfo(int count, int position) {
        indicatorConfig.setIndicatorSize(count);
        indicatorConfig.setCurrentPosition(position);
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores only the fraction, not the position, in the protected offset field, then redraws.
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        indicatorConfig.setCurrentPosition(position);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
