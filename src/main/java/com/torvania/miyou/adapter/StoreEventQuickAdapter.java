/*
 * Binds each store event into a BaseQuickAdapter row, built from the layout id and list given to
 * the constructor, with the event image, the bar name and the event name.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreEventBean;

import java.util.List;

public class StoreEventQuickAdapter extends BaseQuickAdapter<StoreEventBean, BaseViewHolder> {

    public StoreEventQuickAdapter(int layoutResId, @Nullable List<StoreEventBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreEventBean item) {
        ImageView imageView = helper.getView(R.id.iv_event_image);
        // centerCrop fills the image view and crops the overflow; default_back shows while
        // loading.
        Glide.with(mContext)
                .load(item.activityImg)
                .centerCrop()
                .placeholder(R.drawable.default_back)
                .into(imageView);
        helper.setText(R.id.tv_event_name, item.barName);
        helper.setText(R.id.tv_event_describe, item.activityName);
    }
}
