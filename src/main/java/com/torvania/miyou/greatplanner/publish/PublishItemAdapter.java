/*
 * Backs the activity's image grid: inflates the given layout for each Object item, and because
 * convert is empty, each cell shows its layout as inflated.
 */
package com.torvania.miyou.greatplanner.publish;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PublishItemAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public PublishItemAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
