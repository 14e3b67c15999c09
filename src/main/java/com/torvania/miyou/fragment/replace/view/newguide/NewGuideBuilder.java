/*
 * Collects guide settings through chained setters that each return the builder, then create()
 * hands this builder to a new NewGuide. Fields are package-private so the guide classes in this
 * package can read them.
 */
package com.torvania.miyou.fragment.replace.view.newguide;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的参数: 高亮的目标 View、遮罩透明度、高亮样式、提示组件、回调
 */
public class NewGuideBuilder {

    View targetView;
    /**
     * Default mask opacity 150 of 255, about 59% opaque (150 / 255 ≈ 0.59).
     */
    int alpha = 150;
    int highlightStyle;
    int radius;
    int padding;
    int offset;
    boolean overlayTarget;
    boolean outsideTouchable;
    GuideListener listener;
    /**
     * Components are kept in the order added, with duplicates allowed.
     */
    List<Component> components = new ArrayList<>();

    public NewGuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * 遮罩透明度 0-255
     */
    public NewGuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * 0 矩形, 1 圆角矩形 (圆角为 radius, 未设时取高度一半)
     */
    public NewGuideBuilder setHighlightStyle(int highlightStyle) {
        this.highlightStyle = highlightStyle;
        return this;
    }

    public NewGuideBuilder setRadius(int radius) {
        this.radius = radius;
        // Setting a radius also switches to the rounded style, so setHighlightStyle(0) called
        // afterwards turns the rounding off again; call order matters.
        this.highlightStyle = 1;
        return this;
    }

    /**
     * 高亮区域比目标 View 四周多出的距离
     */
    public NewGuideBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * 提示组件与高亮区域的距离
     */
    public NewGuideBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * true 时遮罩也盖住目标, 不挖空
     */
    public NewGuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * true 时点击遮罩外的事件交给下面的界面
     */
    public NewGuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public NewGuideBuilder setOnVisibilityChangedListener(GuideListener listener) {
        this.listener = listener;
        return this;
    }

    public NewGuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public NewGuide create() {
        // Passes the builder itself, not a copy of its fields.
        return new NewGuide(this);
    }

    /**
     * 引导中显示在高亮区域上方或下方的提示
     */
    public interface Component {
        View getView(Context context);
    }

    /**
     * 引导显示 / 关闭; 关闭时先 onDismiss 再 onComplete
     */
    public static abstract class GuideListener {
        /**
         * All callbacks default to no-ops, so a listener overrides only the ones it needs.
         */
        public void onShown() {
        }

        public void onDismiss() {
        }

        public void onComplete() {
        }

        public void onSkip() {
        }
    }
}
