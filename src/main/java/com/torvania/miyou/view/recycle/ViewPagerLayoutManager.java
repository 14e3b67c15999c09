/*
 * Lays out rows in a line and snaps so that one page settles at a time, reporting page events to
 * an OnViewPagerListener. Attaching to a RecyclerView installs the snap helper and a child attach
 * listener. When scrolling settles, the snapped view is reported as selected, and detached
 * children are reported as released. The listener must be set before the first child attaches to
 * receive the one-time init callback.
 */
package com.torvania.miyou.view.recycle;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper;
    /**
     * Starting at NO_POSITION means the first settled page is reported.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnViewPagerListener pageListener;
    private int scrollOffset;
    private boolean initialized;
    private RecyclerView recyclerView;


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
        recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            // A page is reported only when the snapped position differs from the last selected
            // one; isBottom is true for the last adapter item.
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = snapHelper.findSnapView(this);
                int position = getPosition(view);
                if (selectedPosition == position) {
                    return;
                }
                selectedPosition = position;
                if (pageListener != null) {
                    pageListener.onPageSelected(position, position == getItemCount() - 1);
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                view = snapHelper.findSnapView(this);
                position = getPosition(view);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                view = snapHelper.findSnapView(this);
                position = getPosition(view);
                break;
        }
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires once per manager, when the first child attaches while only one child is laid
            // out; initialized is never reset.
            if (!initialized && pageListener != null && getChildCount() == 1) {
                initialized = true;
                pageListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // onPageRelease is called for every detached child, not only the selected page.
            if (pageListener != null) {
                pageListener.onPageRelease(view);
            }
        }
    };

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        pageListener = listener;
    }

    /**
     * Lets callers sync the selection, for example after scrolling in code, so the next idle at
     * that position is not reported again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
