/*
 * Adapter over plain Object items that inflates the given layout for every item; convert is empty,
 * so nothing is bound and each row shows its layout unchanged.
 */
package com.torvania.miyou.greatplanner.publish;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VideoListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public VideoListAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
