package com.torvania.miyou.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class StoreFoodListAdapter extends c_2<StoreInformationBean, d_2> {


    public StoreFoodListAdapter(List<StoreInformationBean> list) {
        super(R.layout.item_store_food_layout, list);
    }

    @Override
    protected void a(d_2 holder, StoreInformationBean bean) {

        Glide.with(k_2).load(bean.imgUrl).b(R.drawable.default_back).a(new RoundedCornersTransform(5)).into((ImageView) holder.a(R.id.iv_cover));
        holder.a(R.id.tv_store_name, bean.barName);
        holder.a(R.id.tv_store_sort, bean.barComment);
        // Counts of 10000 and above are shown in units of ten thousand with one decimal rounded
        // up, e.g. 12345 gives "+1.3w" and 10000 gives "+1.0w".
        if (bean.barPop >= 10000) {
            holder.a(R.id.snv_num, String.format("+%sw", new BigDecimal(bean.barPop).divide(new BigDecimal(10000), 1, RoundingMode
                    .UP)));
        } else {
            holder.a(R.id.snv_num, String.format("+%s", bean.barPop));
        }

        ( (TextView) holder.a(R.id.tv_address)).setText(bean.barAddress);

        // Registers the address view for child click handling.
        holder.a(new int[]{R.id.tv_address});
    }
}
