/*
 * Shows store category tiles, each with a background image and a type name. Glide shows
 * default_back both while loading and when the load fails, so a missing or broken bgImg still
 * leaves a picture in place.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreCategoryBean;

import java.util.List;

public class StoreCategoryAdapter extends BaseQuickAdapter<StoreCategoryBean, BaseViewHolder> {

    public StoreCategoryAdapter(int layoutResId, List<StoreCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCategoryBean item) {
        ImageView imgView = (ImageView) helper.getView(R.id.iv_home_grid);
        Glide.with(mContext).load(item.bgImg).placeholder(R.drawable.default_back).error(R.drawable.default_back).into(imgView);
        helper.setText(R.id.tv_home_grid_name, item.typeName);
    }
}
