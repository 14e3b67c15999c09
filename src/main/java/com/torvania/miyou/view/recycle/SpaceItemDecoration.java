/*
 * Spaces grid cells so that outer columns get a full spacing at the edge and half a spacing
 * between neighbours, with a full spacing above each cell. Rows that span the whole grid get no
 * offsets. The parent must use a GridLayoutManager.
 */
package com.torvania.miyou.view.recycle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        int spa = spacing / 2;

        int pos = parent.getChildAdapterPosition(view);
        int spanSize = gridLayoutManager.getSpanSizeLookup().getSpanSize(pos);
        int spancount = gridLayoutManager.getSpanCount();


        if (spanSize == spancount) {
            outRect.set(0, 0, 0, 0);
            return;
        } else {
            // With spacing 20 and three spans, left, top and right come out as 20, 20, 10 for
            // column 0, as 10, 20, 10 for column 1 and as 10, 20, 20 for column 2.
            int spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(pos, spancount) % spancount;
            // 判断是否为第一列（第一个span），如果是 设置左边间距大小为spacing
            if (spanIndex == 0) {
                outRect.set(spacing, spacing, spa, 0);
            } else {
                // 判断是否为最后一列（最后一个span）如果是 设置右边间距大小为spacing
                if (spanIndex == spancount - 1) {
                    outRect.set(spa, spacing, spacing, 0);
                } else {
                    outRect.set(spa, spacing, spa, 0);
                }
            }
        }
    }
}
