/*
 * Shows store entries in the item_goodstore layout, each row with a banner image loaded through
 * Glide with a default_back placeholder, plus a bar name and address.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreInformationBean;

import java.util.List;

public class StoreInfoAdapter extends BaseQuickAdapter<StoreInformationBean, BaseViewHolder> {

    public StoreInfoAdapter(List<StoreInformationBean> list) {
        super(R.layout.item_goodstore, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, StoreInformationBean item) {
        ImageView iv = (ImageView) helper.getView(R.id.iv_barimgurl);

        ((RequestBuilder) Glide.with(mContext)
                .load(item.imgUrl)
                .placeholder(R.drawable.default_back))
                .into(iv);

        helper.setText(R.id.tv_barname, item.barName);
        helper.setText(R.id.tv_baraddress, item.barAddress);

        // Taps on the card reach the owner's child-click listener by view id; the adapter handles
        // no clicks itself.
        helper.addOnClickListener(new int[]{R.id.cv_jumstoredetails});

    }


}
