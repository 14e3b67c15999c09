/*
 * Adapts a list of plain Objects to grid cells of the given layout for StoreWorkSelectActivity,
 * passing the layout id and initial list, which may be null, straight to BaseQuickAdapter.
 */
package com.torvania.miyou.greatplanner.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlannerWorksAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public PlannerWorksAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
