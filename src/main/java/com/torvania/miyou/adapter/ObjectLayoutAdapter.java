/*
 * Inflates the given layout once per item of an Object list; convert binds nothing, so every row
 * is the bare layout.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ObjectLayoutAdapter extends BaseQuickAdapter<Object,BaseViewHolder> {
    public ObjectLayoutAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

    }
}
