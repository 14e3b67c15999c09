/*
 * Adapter that inflates the given layout once per item and sets nothing in convert, so every row
 * shows that layout as inflated, whatever the item type.
 */
package com.torvania.miyou.greatplanner.planner;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlaceholderAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public PlaceholderAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
