/*
 * Turns a LinearLayoutManager into a picker wheel. The RecyclerView is sized to show a fixed
 * number of items, taken from the measured size of item 0, and padded so the first and last items
 * can reach the centre. After each layout and scroll step, every child is scaled, and optionally
 * faded, by its distance from the centre. A LinearSnapHelper settles flings on one item, and when
 * scrolling goes idle the snapped item is reported to the listener.
 */
package com.torvania.miyou.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class PickerLayoutManager extends LinearLayoutManager {

    /**
     * Separate from the view passed to onAttachedToWindow; onMeasure changes this view's padding
     * and clipping.
     */
    private RecyclerView recyclerView;

    /**
     * 最小Item的缩放比例
     */
    private float minScale = 0.5f;
    /**
     * 是否需要透明度渐变
     */
    private boolean alphaEnabled = true;
    /**
     * RecyclerView 的可见Item个数
     */
    private int visibleCount = -1;
    /**
     * Kept so onMeasure and onLayoutChildren can pick a branch; they handle only HORIZONTAL and
     * VERTICAL.
     */
    private int orientation;
    /**
     * Created in the constructor and attached in onAttachedToWindow; onScrollStateChanged also
     * uses it to find the centred view.
     */
    private LinearSnapHelper snapHelper;

    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout, int visibleCount, float minScale, boolean alphaEnabled) {
        super(context, orientation, reverseLayout);
        this.snapHelper = new LinearSnapHelper();
        this.visibleCount = visibleCount;
        this.orientation = orientation;
        this.recyclerView = recyclerView;
        this.alphaEnabled = alphaEnabled;
        this.minScale = minScale;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    /**
     * Size of item 0 as measured in onMeasure; every item is sized as if it matched this.
     */
    private int childWidth;
    private int childHeight;

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items or a zero visible count, the default LinearLayoutManager measurement is
        // used.
        if (getItemCount() == 0 || visibleCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Item 0 is the template. With visibleCount 5 and childWidth 100, the padding is
        // (5-1)/2*100 = 200 per side and the width is 500. Integer division means visibleCount 4
        // gives padding 100 and width 400.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, widthSpec, heightSpec);
        childWidth = scrap.getMeasuredWidth();
        childHeight = scrap.getMeasuredHeight();
        if (orientation == HORIZONTAL) {
            int padding = ((visibleCount - 1) / 2) * childWidth;
            // Turning off padding clipping lets items inside the padding area still draw.
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(padding, 0, padding, 0);
            setMeasuredDimension(childWidth * visibleCount, childHeight);
        } else if (orientation == VERTICAL) {
            int padding = ((visibleCount - 1) / 2) * childHeight;
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, padding, 0, padding);
            setMeasuredDimension(childWidth, childHeight * visibleCount);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Super lays out first, so the decorated positions read by the scale methods are current.
        super.onLayoutChildren(recycler, state);
        // Pre-layout positions are temporary, so no scaling is done for them.
        if (getItemCount() < 0 || state.isPreLayout()) return;
        if (orientation == HORIZONTAL) {
            scaleHorizontally();
        } else if (orientation == VERTICAL) {
            scaleVertically();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scale is computed from positions before this dx is applied; the next step uses the
        // updated positions.
        scaleHorizontally();
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scaleVertically();
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private void scaleHorizontally() {
        float midpoint = getWidth() / 2.f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMidpoint = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.f;
            // scale = 1 - (1-minScale)*min(mid, distance)/mid. With width 500 (mid 250) and
            // minScale 0.5: a centred child gets 1, a child centred at 375 gets 1-0.5*0.5 = 0.75,
            // and any child 250 or more away is clamped to 0.5.
            float scale = -1 * (1 - minScale) * Math.min(midpoint, Math.abs(midpoint - childMidpoint)) / midpoint + 1;
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Alpha follows the scale, so edge items become as transparent as minScale.
            if (alphaEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    private void scaleVertically() {
        float midpoint = getHeight() / 2.f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same formula along the vertical axis, using top and bottom edges.
            float childMidpoint = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.f;
            float scale = -1 * (1 - minScale) * Math.min(midpoint, Math.abs(midpoint - childMidpoint)) / midpoint + 1;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaEnabled) {
                child.setAlpha(scale);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reports only once motion has fully stopped and a listener is set.
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            if (snapHelper != null) {
                final View snapView = snapHelper.findSnapView(this);
                int position = getPosition(snapView);
                // Only a non-negative adapter position is passed to the listener.
                if (position >= 0) {
                    listener.onItemSelected(snapView, position);
                }
            }
        }
    }

    public void setOnItemSelectedListener(OnPickListener listener) {
        this.listener = listener;
    }

    public interface OnPickListener {
        void onItemSelected(View view, int position);
    }

    private OnPickListener listener;

    /**
     * Turning off auto-measure makes RecyclerView call the onMeasure override above.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

}
