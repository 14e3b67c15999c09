/*
 * Shows store news items, each with a centre-cropped image, a title and a description; Glide shows
 * default_back while the image loads and if the load fails.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreInformationBean;

import java.util.List;

public class StoreInformationAdapter extends BaseQuickAdapter<StoreInformationBean, BaseViewHolder> {

    public StoreInformationAdapter(int layoutResId, List<StoreInformationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreInformationBean item) {
        ImageView imgView = (ImageView) helper.getView(R.id.iv_home_content);
        Glide.with(mContext).load(item.imgUrl).centerCrop().placeholder(R.drawable.default_back).error(R.drawable.default_back).into(imgView);
        // String.format wraps the bar name in corner brackets, so "Moon" becomes 「Moon」 and a null
        // name becomes 「null」.
        helper.setText(R.id.tv_home_content_title, String.format("「%s」", item.barName));
        helper.setText(R.id.tv_home_content_describe, item.barComment);
    }
}
