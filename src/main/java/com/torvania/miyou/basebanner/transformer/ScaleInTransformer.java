/*
 * Scales pages down toward a minimum scale as they move away from the center, and moves the
 * horizontal pivot so each page shrinks toward the side next to the current page.
 */
package com.torvania.miyou.basebanner.transformer;

import android.view.View;

public class ScaleInTransformer extends BasePageTransformer {

    private static final float DEFAULT_MIN_SCALE = 0.85f;
    private float scale = DEFAULT_MIN_SCALE;

    public ScaleInTransformer() {
    }

    public ScaleInTransformer(float minScale) {
        this.scale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        page.setPivotY(page.getHeight() / 2);
        page.setPivotX(pageWidth / 2);

        if (position < -1f) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(pageWidth);
        } else if (position <= 1f) {
            if (position < 0f) {
                // Scale falls linearly from 1 at position 0 to the minimum at -1; with 0.85,
                // position -0.5 gives 0.925 and puts the pivot at three quarters of the width.
                float scaleFactor = (1 + position) * (1 - scale) + scale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (0.5f + 0.5f * (-position)));
            } else {
                // Mirror of the left case: position 0.5 gives 0.925, with the pivot at a quarter
                // of the width.
                float scaleFactor = (1 - position) * (1 - scale) + scale;
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }
        } else { // (1,+Infinity]
            page.setPivotX(0);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
