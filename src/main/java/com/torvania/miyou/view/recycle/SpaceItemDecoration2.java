/*
 * Alternates the side margins by the parity of the adapter position and puts a full spacing above
 * each item.
 */
package com.torvania.miyou.view.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration2(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        int spa = spacing / 2;

        // With spacing 16, even positions get 8 on the left and 16 on the right; odd positions get
        // the reverse.
        if (position % 2 == 0) {
            outRect.left = spa;
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = spa;
        }
        outRect.top = spacing;
    }
}
