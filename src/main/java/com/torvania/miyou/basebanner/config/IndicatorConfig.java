/*
 * Holds indicator settings as fields, with dp defaults converted to pixels when the object is
 * built. Only indicatorSize and currentPosition have setters. getMargins returns the live Margins
 * object, so callers can edit the margins in place.
 */
package com.torvania.miyou.basebanner.config;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * 指示器配置：数量、当前位置、尺寸、颜色、位置
 *
 */

public class IndicatorConfig {

    private int indicatorSize;
    private int currentPosition;
    private int gravity = 1;// 0 左下，1 底部居中，2 右下，3 顶部居中
    private int indicatorSpace = dp2px(5);
    private int normalWidth = dp2px(5);
    private int selectedWidth = dp2px(10);
    /**
     * The 0x88 alpha makes unselected dots semi-transparent white.
     */
    private int normalColor = Color.parseColor("#88FFFFFF");
    private int selectedColor = Color.WHITE;
    private int radius = dp2px(3);
    private int height = dp2px(3);
    private Margins margins = new Margins();
    private boolean attachToBanner = true;// 是否添加到 Banner 上

    public static class Margins {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        /**
         * Only the bottom margin starts non-zero, at 10dp; the other sides start at 0.
         */
        public int bottomMargin = dp2px(10);
    }

    /**
     * Uses the system display metrics, so field initialisers and the static Margins class need no
     * Context. It rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5, which is
     * 14px.
     */
    private static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public Margins getMargins() {
        return margins;
    }

    public int getIndicatorSize() {
        return indicatorSize;
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getGravity() {
        return gravity;
    }

    public int getIndicatorSpace() {
        return indicatorSpace;
    }

    public int getNormalWidth() {
        return normalWidth;
    }

    public int getSelectedWidth() {
        return selectedWidth;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getRadius() {
        return radius;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAttachToBanner() {
        return attachToBanner;
    }
}
