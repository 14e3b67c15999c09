/*
 * Builds a horizontal like control from a ThumbsUpView icon and a PriseCountView count. Images,
 * colours, text size and the circle and decoration flags come from XML attributes, or from
 * resource defaults when no attributes are given. The like and unlike images are scaled to 80x80
 * before the icon is built. updateState sets the state and count directly, while toggleLike flips
 * the liked state and moves the count by one so the count view can animate.
 */
package com.torvania.miyou.like;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torvania.miyou.R;

/**
 * 点赞效果带数字，其实是 {@link ThumbsUpView}和{@link PriseCountView}的组合
 */
public class ThumbsUpCountView extends LinearLayout {

    /**
     * 数字切换的时间长度,默认200毫秒
     */
    public static long animDuration = 200;
    private PriseCountView priseCountView;
    private ThumbsUpView thumbsUpView;
    /**
     * Still 0 when the count view is built, so "0" is shown until updateState is called.
     */
    private int priseCount;
    /**
     * toggleLike reads this flag, so it must be set by updateState first.
     */
    private boolean liked;
    private Bitmap likeBitmap;
    private Bitmap unlikeBitmap;
    private Bitmap decorationBitmap;
    private boolean showDecoration;
    private boolean showCircle;
    private int circleColor;
    /**
     * Passed as the count view's like colour; countColor becomes its unlike colour.
     */
    private int textColor;
    private int countColor;
    private float textSize;

    public ThumbsUpCountView(Context context) {
        this(context, null);
    }

    public ThumbsUpCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbsUpCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Turning off child clipping lets the children draw beyond their own bounds.
        setClipChildren(false);

        // Clears any children before the two child views are added.
        removeAllViews();

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ThumbsUpCountView);
            Drawable drawable = typedArray.getDrawable(R.styleable.ThumbsUpCountView_likedThumbSrc);

            if (drawable != null) {
                // The attribute must resolve to a BitmapDrawable, since it is cast to one.
                likeBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // the default thumbs up image bitmap that will be scaled.
                likeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dynamic_like);
            }

            drawable = typedArray.getDrawable(R.styleable.ThumbsUpCountView_blankThumbSrc);

            if (drawable != null) {
                unlikeBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // the default thumbs up image bitmap that will be scaled.
                unlikeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dynamic_unlike);
            }

            drawable = typedArray.getDrawable(R.styleable.ThumbsUpCountView_effectDecorationSrc);

            if (drawable != null) {
                decorationBitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                decorationBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.thumbs_decoration);
            }

            // The circle and decoration flags both default to true.
            showCircle = typedArray.getBoolean(R.styleable.ThumbsUpCountView_showCircle, true);
            showDecoration = typedArray.getBoolean(R.styleable.ThumbsUpCountView_showDecoration, true);
            circleColor = typedArray.getColor(R.styleable.ThumbsUpCountView_effectCircleColor, getResources().getColor(R.color.thumbs_circle_color));
            textColor = typedArray.getColor(R.styleable.ThumbsUpCountView_thumbTextColor, getResources().getColor(R.color.thumbs_text_color));
            // The unlike count colour falls back to the same resource as the text colour.
            countColor = typedArray.getColor(R.styleable.ThumbsUpCountView_countTextColor, getResources().getColor(R.color.thumbs_text_color));
            textSize = typedArray.getDimension(R.styleable.ThumbsUpCountView_thumbTextSize, getResources().getDimension(R.dimen.prise_count_like_text_size));

            // Recycled only after every attribute above has been read.
            typedArray.recycle();
        } else {
            // Without attributes, the same defaults as the attribute fallbacks are used.
            likeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dynamic_like);
            unlikeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dynamic_unlike);
            decorationBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.thumbs_decoration);
            textColor = getResources().getColor(R.color.thumbs_text_color);
            countColor = getResources().getColor(R.color.thumbs_text_color);
            textSize = getResources().getDimension(R.dimen.prise_count_like_text_size);
            showCircle = true;
            showDecoration = true;
            circleColor = getResources().getColor(R.color.thumbs_circle_color);
        }

        // Only the like and unlike images are scaled; the decoration bitmap is passed unchanged.
        thumbsUpView = new ThumbsUpView(getContext(), scaleBitmap(likeBitmap, 80, 80), scaleBitmap(unlikeBitmap, 80, 80), decorationBitmap);
        thumbsUpView.setShowCircle(showCircle);
        thumbsUpView.setCircleColor(circleColor);
        thumbsUpView.setShowDecoration(showDecoration);
        LayoutParams imagePars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imagePars.leftMargin = (int) getResources().getDimension(R.dimen.thumbs_child_like_margin);
        addView(thumbsUpView, imagePars);

        // priseCount is still 0 here because updateState has not been called yet.
        priseCountView = new PriseCountView(getContext(), priseCount, textColor, countColor, textSize);
        LayoutParams pars = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pars.leftMargin = getResources().getDimensionPixelSize(R.dimen.prise_count_like_left_margin);
        pars.rightMargin = (int) getResources().getDimension(R.dimen.thumbs_child_like_margin);
        addView(priseCountView, pars);
    }

    /**
     * 更新赞的状态
     *
     * @param like       true 选中状态；false 未选中状态
     * @param priseCount 点赞数量
     */
    public void updateState(boolean like, int priseCount) {
        this.liked = like;
        this.priseCount = priseCount;
        // Uses setThumbsUpState, whereas toggleLike calls setThumbsUpOn.
        thumbsUpView.setThumbsUpState(like);
        // The count view animates only if the new count differs by exactly one from the count it
        // currently holds.
        priseCountView.updateCount(priseCount, like);
    }

    /**
     * 切换状态：调用{@link #toggleLike()}之前，必须先调用{@link #updateState(boolean, int)}初始化赞的状态位
     */
    public void toggleLike() {

        // For example, liked with 10 becomes unliked with 9, and the count view slides downward.
        if (liked) {
            priseCount -= 1;
        } else {
            priseCount += 1;
        }

        liked = !liked;
        thumbsUpView.setThumbsUpOn(liked);
        priseCountView.updateCount(priseCount, liked);
    }

    public int getPriseCount() {
        return this.priseCount;
    }

    public void setAnimDuration(long duration) {
    }

    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Width and height are scaled separately, so a 160x120 image gets factors 0.5 and about
        // 0.667 and ends at 80x80 with its aspect ratio changed.
        float scaleWidth = ((float) newWidth) / origin.getWidth();
        float scaleHeight = ((float) newHeight) / origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

}
