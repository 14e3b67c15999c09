/*
 * Bridges ItemTouchHelper to a BaseItemDraggableAdapter. The adapter's own switches decide whether
 * long-press drag and swipe are enabled, and each touch phase is forwarded to the matching adapter
 * hook. Drag moves up or down, while swipe defaults to the end direction and can be changed
 * through setSwipeMoveFlags. A gesture runs onSelectedChanged to start, then onMove or onSwiped
 * while active, and finally clearView when it ends.
 */
package com.torvania.miyou.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;

/**
 * 列表拖动排序/侧滑删除, 把 ItemTouchHelper 的事件交给 BaseItemDraggableAdapter
 */
public class AdapterDragCallback extends ItemTouchHelper.Callback {

    private final BaseItemDraggableAdapter mAdapter;
    private int mDragMoveFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
    private int mSwipeMoveFlags = ItemTouchHelper.END;

    public AdapterDragCallback(BaseItemDraggableAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Takes ItemTouchHelper direction flags such as START or END. getMovementFlags reads this
     * value each time it is asked, so a change applies from the next gesture.
     */
    public void setSwipeMoveFlags(int swipeMoveFlags) {
        mSwipeMoveFlags = swipeMoveFlags;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mAdapter.isItemDraggable();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mAdapter.isItemSwipeEnable();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(mDragMoveFlags, mSwipeMoveFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        mAdapter.onItemDragMoving(source, target);
        // Returning true tells ItemTouchHelper the item was moved, so it goes on tracking the drag
        // from the new position.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The null checks matter because ItemTouchHelper reports the idle state with a null
        // holder; that state reaches only the super call.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            mAdapter.onItemDragStart(viewHolder);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null) {
            mAdapter.onItemSwipeStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Both end hooks run after every finished gesture, whether it was a drag or a swipe, so
        // the adapter has to tolerate receiving the hook that does not apply.
        mAdapter.onItemDragEnd(viewHolder);
        mAdapter.onItemSwipeClear(viewHolder);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemSwiped(viewHolder);
    }
}
