/*
 * Draws one thumbs-up icon that swaps between a liked and an unliked bitmap and, when switched to
 * liked through setThumbsUpOn, plays a 300 ms animation. The animation grows the icon from 80% to
 * full size and can also draw a fading, widening ring and a decoration bitmap above the icon.
 * animProgress is the state they share: the animator writes it and invalidates, onDraw reads it,
 * and a value of 1 means nothing animated is drawn. The measured height always includes the
 * decoration height, so that strip is kept at the top even when the decoration is hidden.
 */
package com.torvania.miyou.like;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 点赞的手势图标：切换为已赞时图标弹一下，可选扩散圆环和顶部装饰
 */
public class ThumbsUpView extends View {

    private static final long ANIM_DURATION = 300;

    private Bitmap likeBitmap;
    private Bitmap unlikeBitmap;
    private Bitmap decorationBitmap;
    private boolean isThumbsUp;
    private boolean showCircle;
    private boolean showDecoration;
    /**
     * Starts at 1 so that a new view draws the icon still, with no ring or decoration.
     */
    private float animProgress = 1f;// 0-1，1 表示动画结束
    /**
     * A single stroke paint is used for the ring. Its colour comes from setCircleColor, and its
     * width and alpha are set again on every animated frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public ThumbsUpView(Context context, Bitmap likeBitmap, Bitmap unlikeBitmap, Bitmap decorationBitmap) {
        super(context);
        this.likeBitmap = likeBitmap;
        this.unlikeBitmap = unlikeBitmap;
        this.decorationBitmap = decorationBitmap;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    public void setCircleColor(int circleColor) {
        paint.setColor(circleColor);
    }

    public void setShowDecoration(boolean showDecoration) {
        this.showDecoration = showDecoration;
    }

    /**
     * 直接设置状态，不播放动画
     */
    public void setThumbsUpState(boolean thumbsUp) {
        // Cancelling first stops a running animator from writing a progress below 1 after this
        // call has set it to 1.
        if (animator != null) {
            animator.cancel();
        }
        isThumbsUp = thumbsUp;
        animProgress = 1f;
        invalidate();
    }

    /**
     * 切换状态，变为已赞时播放动画
     */
    public void setThumbsUpOn(boolean thumbsUp) {
        isThumbsUp = thumbsUp;
        // Switching to unliked goes through setThumbsUpState, which cancels any animation and
        // draws the unliked icon at once.
        if (!thumbsUp) {
            setThumbsUpState(false);
            return;
        }
        // Cancel the old animator so that its listener stops writing animProgress before the new
        // animator takes over.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private int decorationHeight() {
        return decorationBitmap == null ? 0 : decorationBitmap.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.max(likeBitmap.getWidth(), unlikeBitmap.getWidth());
        int height = Math.max(likeBitmap.getHeight(), unlikeBitmap.getHeight()) + decorationHeight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = isThumbsUp ? likeBitmap : unlikeBitmap;
        float cx = getWidth() / 2f;
        float top = decorationHeight();
        float cy = top + bitmap.getHeight() / 2f;
        // Effects appear only while the view is liked and the progress is below 1, so unliked or
        // finished states draw the plain icon.
        boolean animating = isThumbsUp && animProgress < 1f;
        if (animating && showCircle) {
            // Stroke width runs from 3 down to 1, alpha from 255 down to 0, and the radius from a
            // quarter to half of the icon width. For a 100 px icon the ring grows from radius 25
            // to 50.
            paint.setStrokeWidth(2 * (1 - animProgress) + 1);
            paint.setAlpha((int) (255 * (1 - animProgress)));
            canvas.drawCircle(cx, cy, bitmap.getWidth() / 2f * (0.5f + animProgress / 2), paint);
            // Alpha is restored so the paint starts each frame opaque.
            paint.setAlpha(255);
        }
        if (animating && showDecoration && decorationBitmap != null) {
            canvas.drawBitmap(decorationBitmap, cx - decorationBitmap.getWidth() / 2f, 0, null);
        }
        // Scale runs from 0.8 to 1.0 around the icon centre, so the icon grows in place. At a
        // progress of 0.5 the scale is 0.9.
        float scale = animating ? 0.8f + 0.2f * animProgress : 1f;
        canvas.save();
        canvas.scale(scale, scale, cx, cy);
        canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2f, top, null);
        canvas.restore();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops further invalidate calls on a view that has left the window.
        if (animator != null) {
            animator.cancel();
        }
    }
}
