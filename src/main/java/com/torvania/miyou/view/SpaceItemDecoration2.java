/*
 * Puts a left and a top gap, given in dp, before every item except the one at adapter position 0,
 * computing pixels from the density on each call.
 */
package com.torvania.miyou.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目间距：左右间距 horizontalSpace，上下间距 verticalSpace，单位 dp
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private int horizontalSpace;
    private int verticalSpace;

    public SpaceItemDecoration2(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int position = parent.getChildAdapterPosition(view);
        // Truncates instead of rounding: 5dp at density 2.75 gives 13 pixels.
        outRect.left = position == 0 ? 0 : (int) (horizontalSpace * density);
        outRect.top = position == 0 ? 0 : (int) (verticalSpace * density);
    }
}
