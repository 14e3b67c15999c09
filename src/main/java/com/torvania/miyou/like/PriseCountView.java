/*
 * Draws a number and animates changes of exactly one. The old and new values are split into a
 * shared prefix, the old suffix and the new suffix. During the animation the suffixes slide
 * vertically by one text height while the colours blend between the like and unlike colours.
 * updateCount saves the previous value, prepareDigits fills the three slots, and startAnimation
 * drives animationFraction and animatedValue, which onDraw reads on each frame. Changes of zero or
 * more than one skip the animation.
 */
package com.torvania.miyou.like;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PriseCountView extends View {

    /**
     * Starts as ThumbsUpCountView.animDuration read at construction; later changes to that static
     * reach only views built afterwards, unless setDuration is called.
     */
    private long duration;
    /**
     * Slot 0 holds the unchanged prefix, slot 1 the old suffix that slides out, and slot 2 the new
     * suffix that slides in.
     */
    private String[] digits;
    /**
     * Animation progress from 0 to 1; it starts at 1, so the first draw uses the end colours.
     */
    private float animationFraction = 1.0f;
    /**
     * Runs from 0 to direction and is multiplied by the text size to give the vertical offset.
     */
    private float animatedValue;

    private int likeColor;
    private int likeColorFaded;
    private int unlikeColor;
    private int unlikeColorFaded;
    private float textSize;

    private Paint textPaint;
    private int count;
    private int previousCount;
    private boolean increasing;
    /**
     * +1 when the count rose by one, -1 when it fell.
     */
    private int direction;

    public PriseCountView(Context context, int count, int textColor, int unlikeTextColor, float textSize) {
        super(context);
        this.count = count;
        this.likeColor = textColor;
        this.unlikeColor = unlikeTextColor;
        this.textSize = textSize;
        initPaint();
    }

    private void initPaint() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(unlikeColor);
        textPaint.setTextSize(textSize);
        // Slots 1 and 2 stay null until a change; the TextUtils.isEmpty checks in onDraw treat
        // null as empty.
        digits = new String[3];
        digits[0] = String.valueOf(count);

        // Same RGB with alpha 0, used for fading text in or out.
        likeColorFaded = Color.argb(0, Color.red(likeColor), Color.green(likeColor), Color.blue(likeColor));
        unlikeColorFaded = Color.argb(0, Color.red(unlikeColor), Color.green(unlikeColor), Color.blue(unlikeColor));
        duration = ThumbsUpCountView.animDuration;

    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void updateCount(int count, boolean add) {
        // Saved before being overwritten so prepareDigits can compare the old and new values.
        previousCount = this.count;
        this.count = count;
        // True blends from the unlike colour to the like colour, false the other way.
        increasing = add;
        boolean shouldRuningAnimation = prepareDigits();
        if (shouldRuningAnimation) {
            startAnimation();
        } else {
            // Without an animation, the view is remeasured so its width fits the new text.
            requestLayout();
        }
    }

    private void startAnimation() {
        // Each call builds and starts its own animator from 0 to direction.
        ValueAnimator animator = ValueAnimator.ofFloat(0, direction);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationFraction = animation.getAnimatedFraction();
                animatedValue = (Float) animation.getAnimatedValue();
                // postInvalidate asks for a redraw that picks up the new progress values.
                postInvalidate();
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private boolean prepareDigits() {
        if (count == previousCount) {
            return false;
        }

        // A jump such as 5 to 8 shows "8" in the prefix slot with nothing sliding.
        if (Math.abs(count - previousCount) != 1) {
            digits[0] = String.valueOf(count);
            digits[1] = "";
            digits[2] = "";
            return false;
        } else {

            direction = count > previousCount ? 1 : -1;
            String newCount = String.valueOf(count);
            String oldCount = String.valueOf(previousCount);

            // When the digit count changes, e.g. 9 to 10, the whole number slides and the width is
            // remeasured.
            if (newCount.length() != oldCount.length()) {
                digits[0] = "";
                digits[1] = oldCount;
                digits[2] = newCount;
                requestLayout();
                return true;
            }

            // split at the first differing digit: unchanged prefix, old suffix, new suffix
            for (int i = 0; i < newCount.toCharArray().length; i++) {
                // Equal-length values that differ by one always differ somewhere, so a split is
                // always found. For 128 to 129 it splits at index 2: prefix "12", old "8", new
                // "9"; 199 to 200 splits at 0.
                if (newCount.toCharArray()[i] != oldCount.toCharArray()[i]) {
                    digits[0] = i == 0 ? "" : newCount.substring(0, i);
                    digits[1] = oldCount.substring(i);
                    digits[2] = newCount.substring(i);
                    break;
                }
            }
            return true;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String text = String.valueOf(count);

        textPaint.measureText(text);

        // Width is the padding plus the width of the current count; height is three text sizes so
        // the sliding rows fit. The measure specs are not consulted.
        setMeasuredDimension((int) (getPaddingLeft() + getPaddingRight() + textPaint.measureText(text)),
                (int) (getPaddingTop() + getPaddingBottom() + textPaint.getTextSize() * 3.0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the text vertically by offsetting half the height with the mean of the font's
        // top and bottom metrics.
        float baseLine = getMeasuredHeight() / 2 - metrics.top / 2.0f - metrics.bottom / 2.0f;
        int startColor;
        int endColor;
        startColor = increasing ? unlikeColor : likeColor;
        endColor = increasing ? likeColor : unlikeColor;
        textPaint.setColor(blendColor(animationFraction, startColor, endColor));

        // draw prefix
        float textWidth = 0;
        if (!TextUtils.isEmpty(digits[0])) {
            canvas.drawText(digits[0], getPaddingLeft(), digits[0].length(), 0, baseLine, textPaint);
            // The suffixes are drawn from this x, so they line up after the prefix.
            textWidth = textPaint.measureText(digits[0]);

        }

        // draw old
        float translateY = textPaint.getTextSize() * animatedValue;
        // With textSize 30 and direction 1, the old suffix moves from the baseline to 30 above it
        // while the new one moves from 30 below up to the baseline.
        startColor = increasing ? unlikeColor : likeColor;
        // The old suffix always fades toward the transparent unlike colour.
        endColor = unlikeColorFaded;
        textPaint.setColor(blendColor(animationFraction, startColor, endColor));
        if (!TextUtils.isEmpty(digits[1])) {
            canvas.drawText(digits[1], getPaddingLeft(), digits[1].length(), textWidth, baseLine - translateY, textPaint);
        }

        // draw new
        startColor = increasing ? unlikeColorFaded : likeColorFaded;
        endColor = increasing ? likeColor : unlikeColor;
        textPaint.setColor(blendColor(animationFraction, startColor, endColor));
        if (!TextUtils.isEmpty(digits[2])) {
            canvas.drawText(digits[2], getPaddingLeft(), digits[2].length(), textWidth, baseLine + textPaint.getTextSize() * direction - translateY, textPaint);
        }

    }

    /**
     * Interpolates each ARGB channel linearly and truncates. At fraction 0.5, alpha 255 to 0 gives
     * 255-127.5 = 127.5, stored as 127.
     */
    private int blendColor(float fraction, int startValue, int endValue) {
        int startR = Color.red(startValue);
        int startB = Color.blue(startValue);
        int startG = Color.green(startValue);
        int startA = Color.alpha(startValue);

        int endR = Color.red(endValue);
        int endB = Color.blue(endValue);
        int endG = Color.green(endValue);
        int endA = Color.alpha(endValue);

        int fraA = (int) (startA + fraction * (endA - startA));
        int fraR = (int) (startR + fraction * (endR - startR));
        int fraG = (int) (startG + fraction * (endG - startG));
        int fraB = (int) (startB + fraction * (endB - startB));

        return Color.argb(fraA, fraR, fraG, fraB);
    }
}
