/*
 * Uses the same row layout and binding as StoreFoodAdapter: a rounded cover, name, comment,
 * popularity count and a tappable address.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class StoreFoodListAdapter extends BaseQuickAdapter<StoreInformationBean, BaseViewHolder> {


    public StoreFoodListAdapter(List<StoreInformationBean> list) {
        super(R.layout.item_store_food_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreInformationBean bean) {

        Glide.with(mContext).load(bean.imgUrl).placeholder(R.drawable.default_back).transform(new RoundedCornersTransform(5)).into((ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_store_name, bean.barName);
        holder.setText(R.id.tv_store_sort, bean.barComment);
        // At 10000 or more the count is divided by 10000 and kept to one decimal with
        // RoundingMode.UP, so 15001 shows "+1.6w" and 20000 shows "+2.0w". Below 10000 the raw
        // count is printed, for example "+850".
        if (bean.barPop >= 10000) {
            holder.setText(R.id.snv_num, String.format("+%sw", new BigDecimal(bean.barPop).divide(new BigDecimal(10000), 1, RoundingMode
                    .UP)));
        } else {
            holder.setText(R.id.snv_num, String.format("+%s", bean.barPop));
        }

        ( (TextView) holder.getView(R.id.tv_address)).setText(bean.barAddress);

        // Only tv_address reports child clicks, and the listener the owning screen attaches
        // decides the action.
        holder.addOnClickListener(new int[]{R.id.tv_address});
    }
}
