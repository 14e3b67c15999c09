/*
 * Makes a LinearLayoutManager page one item at a time with a PagerSnapHelper and reports page
 * events to a PageChangeListener. onChildAttached fires when a child is attached while it is the
 * only one. onPageSelected fires when scrolling goes idle with exactly one child, along with
 * whether it is the last item. onPageChanged fires on each child detach, with a direction taken
 * from the sign of the latest scroll delta.
 */
package com.torvania.miyou.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.torvania.miyou.listener.PageChangeListener;

/**
 * 监听ViewPager页面的改变
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Last dx or dy passed to a scroll method; the detach listener reads its sign.
     */
    private int scrollDelta;
    /**
     * Attached in onAttachedToWindow so flings stop on page boundaries.
     */
    private PagerSnapHelper snapHelper;
    private PageChangeListener pageListener;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing before adding keeps a reattached window from registering the listener twice.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                final View snapView = snapHelper.findSnapView(this);
                if (snapView != null) {
                    int position = getPosition(snapView);
                    // Requiring a single child means the page fills the view. The flag is true
                    // only for the last item, e.g. position 9 of 10 items.
                    if (pageListener != null && getChildCount() == 1) {
                        pageListener.onPageSelected(position, position == getItemCount() - 1);
                    }
                }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before scrolling so a view detached during this step sees the direction.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setPageChangeListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Registered on the RecyclerView in onAttachedToWindow.
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // 当Child View被添加到RecyclerView时
            if (pageListener != null && getChildCount() == 1) {
                // Runs only while exactly one child is attached, such as the first page after an
                // empty layout.
                pageListener.onChildAttached();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // 当Child View被分离时，按滚动方向通知
            if (scrollDelta >= 0) {
                if (pageListener != null) {
                    pageListener.onPageChanged(true, getPosition(view));
                }
            } else {
                if (pageListener != null) {
                    pageListener.onPageChanged(false, getPosition(view));
                }
            }
        }
    };
}
