/*
 * Covers an activity's whole window with a translucent mask that cuts out a hole around a target
 * view and places tip views next to that hole; a click on the mask dismisses it. show computes the
 * hole from the target's location plus padding, positions each component above or below it, and
 * attaches the mask to the decor view. maskLayout is non-null only while the guide is showing,
 * which blocks a second show until dismiss clears it. dismiss reports to the builder's listener
 * with onDismiss followed by onComplete.
 */
package com.torvania.miyou.fragment.replace.view.newguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导遮罩: 盖住整个窗口, 挖空并高亮目标 View, 旁边放提示组件, 点击关闭
 */
public class Guide {

    private NewGuideBuilder builder;
    private boolean checkLocationInWindow;
    private FrameLayout maskLayout;

    Guide(NewGuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * true 按窗口坐标取目标位置, 否则按屏幕坐标
     */
    public void setCheckLocationInWindow(boolean checkLocationInWindow) {
        this.checkLocationInWindow = checkLocationInWindow;
    }

    public void show(Activity activity) {
        // A guide that is already showing returns early, so a second call cannot stack another
        // mask.
        if (activity == null || activity.isFinishing() || maskLayout != null) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        RectF highlight = new RectF();
        View target = builder.targetView;
        // Without a target the rectangle stays empty, so no hole is cut and components start at
        // the top-left, offset downward.
        if (target != null) {
            int[] location = new int[2];
            if (checkLocationInWindow) {
                // The mask draws in the decor view's coordinates; window and screen positions are
                // the same for a full-screen window and differ only when the window is offset on
                // screen.
                target.getLocationInWindow(location);
            } else {
                target.getLocationOnScreen(location);
            }
            // A target at (100, 400) sized 200x80 with padding 10 gives the hole (90, 390, 310,
            // 490).
            highlight.set(location[0] - builder.padding, location[1] - builder.padding,
                    location[0] + target.getWidth() + builder.padding, location[1] + target.getHeight() + builder.padding);
        }
        maskLayout = new MaskLayout(activity, highlight);
        for (NewGuideBuilder.Component component : builder.components) {
            View view = component.getView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left-aligned with the hole and clamped at 0 when padding pushes the hole past the
            // left edge.
            params.leftMargin = (int) Math.max(0, highlight.left);
            // Tips go below the hole when its bottom plus offset is in the upper half of the
            // decor, otherwise above; with a decor height of 2000, bottom 490 and offset 20, 510 <
            // 1000 puts them below at 510.
            if (highlight.bottom + builder.offset < decor.getHeight() / 2f || highlight.isEmpty()) {
                params.topMargin = (int) highlight.bottom + builder.offset;
            } else {
                // The view is measured without constraints only to learn its height before it is
                // laid out; the result is clamped at 0 so a tall tip near the top stays on screen.
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                params.topMargin = (int) Math.max(0, highlight.top - builder.offset - view.getMeasuredHeight());
            }
            maskLayout.addView(view, params);
        }
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Added to the decor view so it covers the whole window above the content.
        decor.addView(maskLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            // Called only after the mask is attached.
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (maskLayout == null) {
            return;
        }
        // The mask may already have been detached, so removal is skipped when it has no parent.
        ViewGroup parent = (ViewGroup) maskLayout.getParent();
        if (parent != null) {
            parent.removeView(maskLayout);
        }
        // Clearing the field allows a later show.
        maskLayout = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
            builder.listener.onComplete();
        }
    }

    private class MaskLayout extends FrameLayout {

        private final RectF highlight;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskLayout(Context context, RectF highlight) {
            super(context);
            this.highlight = highlight;
            // FrameLayout skips onDraw by default; without this the mask would not be painted.
            setWillNotDraw(false);
            // builder.alpha is used as the 0 to 255 alpha of a black fill.
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            // With EVEN_ODD filling, the area covered by both the full rectangle and the highlight
            // is left unpainted, which makes the hole.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget && !highlight.isEmpty()) {
                if (builder.highlightStyle == 1) {
                    // Without a positive radius, style 1 uses half the hole's height, so a hole
                    // 100 high gets radius 50 and pill-shaped ends.
                    float radius = builder.radius > 0 ? builder.radius : highlight.height() / 2;
                    path.addRoundRect(highlight, radius, radius, Path.Direction.CW);
                } else {
                    path.addRect(highlight, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // When outsideTouchable is set, touches outside the hole are not consumed, so the
            // decor can offer them to views beneath, and only touches inside the hole reach the
            // click that dismisses.
            if (builder.outsideTouchable && !highlight.contains(event.getX(), event.getY())) {
                return false;
            }
            return super.onTouchEvent(event);
        }
    }
}
