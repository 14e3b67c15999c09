/*
 * Adapts a list of plain Objects to rows of the given layout for StoreCollectFragment, passing the
 * layout id and initial list, which may be null, straight to BaseQuickAdapter.
 */
package com.torvania.miyou.greatplanner.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreCollectAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public StoreCollectAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
