/*
 * Binds each store into a BaseQuickAdapter row with a cover image, name, comment line, a
 * "+"-prefixed popularity count and the address preceded by a location icon. Taps on the address
 * are registered as child clicks, so the owner's item-child click listener handles them and this
 * adapter does not.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.CountFormatUtils;
import com.torvania.miyou.util.IconTextUtil;

import java.util.List;

public class StoreInformationAdapter2 extends BaseQuickAdapter<StoreInformationBean, BaseViewHolder> {

    public StoreInformationAdapter2(int layoutResId, @Nullable List<StoreInformationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreInformationBean item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        Glide.with(mContext)
                .load(item.imgUrl)
                .placeholder(R.drawable.default_back)
                .transform(new RoundedCornersTransform(5))
                .into(cover);
        helper.setText(R.id.tv_store_name, item.barName);
        helper.setText(R.id.tv_store_sort, item.barComment);
        helper.setText(R.id.snv_num, String.format("+%s", CountFormatUtils.format(item.barPop)));
        TextView textView = helper.getView(R.id.tv_address);
        // IconTextUtil combines the address with the ic_store_location drawable, so the TextView
        // gets that combined text and not plain barAddress.
        textView.setText(IconTextUtil.getIconText(mContext, item.barAddress, R.drawable.ic_store_location));
        helper.addOnClickListener(new int[]{R.id.tv_address});
    }
}
