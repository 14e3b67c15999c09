/*
 * Animates a view's layout height open or closed over 300 ms by updating LayoutParams.height each
 * frame and requesting layout. expand measures the wanted height first, collapse starts from the
 * current height, and both use animateHeight, which applies a final height at the end.
 */
package com.torvania.miyou.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开/收起动画
 */
public class ViewAnimUtils {

    private static final long DURATION = 300L;

    public static void expand(final View view) {
        // Measures with the parent's exact width and unlimited height to get the natural height;
        // the parent must already be laid out, or its width is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = view.getMeasuredHeight();
        // Setting height 0 before making it visible keeps the view from showing at full size
        // before the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, targetHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void collapse(final View view) {
        animateHeight(view, view.getHeight(), 0, 0);
    }

    private static void animateHeight(final View view, int from, int to, final int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                if (animation.getAnimatedFraction() >= 1f) {
                    // At the end, expand switches to WRAP_CONTENT so later content changes resize
                    // the view, and collapse hides it with GONE.
                    view.getLayoutParams().height = endHeight;
                    if (endHeight == 0) {
                        view.setVisibility(View.GONE);
                    }
                }
                view.requestLayout();
            }
        });
        animator.start();
    }
}
