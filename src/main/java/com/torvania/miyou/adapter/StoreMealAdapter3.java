/*
 * Binds each meal offer into a BaseQuickAdapter row: the first of its comma-separated images, its
 * name, its first label, a sold count, the current price and the struck-through original price.
 * The buy button is registered as a child click, so the owner's item-child click listener handles
 * purchases.
 */
package com.torvania.miyou.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.util.CountFormatUtils;

import java.util.List;

public class StoreMealAdapter3 extends BaseQuickAdapter<StoreMealBean, BaseViewHolder> {

    public StoreMealAdapter3(int layoutResId, @Nullable List<StoreMealBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreMealBean item) {
        ImageView imageView = helper.getView(R.id.iv_buy_image);
        // Only the first URL of the comma-separated mealImg is loaded, e.g. "a.jpg,b.jpg" loads
        // a.jpg; with an empty mealImg Glide is not called at all.
        if (!TextUtils.isEmpty(item.mealImg)) {
            String[] strings = item.mealImg.split(",");
            Glide.with(mContext)
                    .load(strings[0])
                    .centerCrop()
                    .placeholder(R.drawable.default_back)
                    .error(R.drawable.default_back)
                    .into(imageView);
        }
        helper.setText(R.id.tv_buy_name, item.mealName);
        if (!TextUtils.isEmpty(item.mealLabel)) {
            String[] strings = item.mealLabel.split(",");
            // split drops trailing empty strings, so a label made only of commas, such as ",",
            // gives an empty array and this check skips it.
            if (strings.length > 0) {
                helper.setText(R.id.tv_buy_label, strings[0]);
            }
        }
        // The prefix reads "sold", followed by the count as formatted by CountFormatUtils.
        helper.setText(R.id.tv_buy_sale, String.format("已售%s", CountFormatUtils.format(item.saleNum)));
        helper.setText(R.id.tv_buy_price, String.valueOf(item.price));
        TextView textView = helper.getView(R.id.tv_buy_cost_price);
        textView.setText(String.format("¥%s", item.shopPrice));
        // Adds strike-through to the paint's flags, so the original price shows crossed out and
        // flags such as anti-aliasing are kept.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.addOnClickListener(new int[]{R.id.btn_buy_now});
    }
}
