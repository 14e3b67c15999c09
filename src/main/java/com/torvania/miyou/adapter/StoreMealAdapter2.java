/*
 * Binds a store's meal packages through BaseQuickAdapter: a cover from the first image URL, the
 * title, a row of label chips, an optional member price, the app price, a struck-through shop
 * price and the sales count. Labels come from mealLabel, and binding writes the refund agreement
 * name into that field on the bean itself. The buy button is registered for the library's
 * child-click callback.
 */
package com.torvania.miyou.adapter;

import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.OrderSpecialPriceBean;
import com.torvania.miyou.bean.StoreMealBean;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * 文件名: StoreMealAdapter2
 *
 *
 * 功能:门店下所有套餐适配器
 * </pre>
 */
public class StoreMealAdapter2 extends BaseQuickAdapter<StoreMealBean, BaseViewHolder> {
    public StoreMealAdapter2(List<StoreMealBean> data) {
        super(R.layout.item_store_meal_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoreMealBean storeMealBean) {
        // split(",")[0] takes the first URL: "a.jpg,b.jpg" gives "a.jpg"; a value with no comma is
        // used whole.
        Glide.with(mContext).load(storeMealBean.mealImg.split(",")[0]).centerCrop().placeholder(R.drawable.default_back).into((ImageView) baseViewHolder.getView(R.id.iv_theme));
        baseViewHolder.setText(R.id.tv_meal_title, storeMealBean.mealName);
        LinearLayout layout = baseViewHolder.getView(R.id.ll_labels);
        // Chips are rebuilt on every bind, so any left from a reused holder are removed first.
        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        // The agreement name is merged into the bean's mealLabel; the contains check stops
        // repeated binds from appending it again. For example, "Wifi" plus agreement "Refund"
        // becomes "Wifi,Refund", and a second bind leaves it unchanged.
        if (storeMealBean.refundAgreement != null && !TextUtils.isEmpty(storeMealBean.refundAgreement.agreementName)) {
            if (TextUtils.isEmpty(storeMealBean.mealLabel)) {
                storeMealBean.mealLabel = storeMealBean.refundAgreement.agreementName;
            } else {
                if (!(storeMealBean.mealLabel.contains(storeMealBean.refundAgreement.agreementName))) {
                    storeMealBean.mealLabel += "," + storeMealBean.refundAgreement.agreementName;
                }
            }
        }
        if (!TextUtils.isEmpty(storeMealBean.mealLabel)) {
            String[] m = storeMealBean.mealLabel.split(",");
            if (m != null) {
                List<String> labels = Arrays.asList(m);
                for (int i = 0; i < labels.size(); i++) {
                    TextView textView = new TextView(mContext);
                    textView.setText(labels.get(i));
                    textView.setTextSize(10f);
                    textView.setTextColor(mContext.getResources().getColor(R.color.red_FF7B86));
                    textView.setPadding(12, 4, 12, 4);
                    // Every chip but the last gets a 10px right margin; padding and margin are raw
                    // pixels, not dp.
                    if (i != labels.size() - 1) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.rightMargin = 10;
                        textView.setLayoutParams(params);
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.shape_ff7b86_stoke_meal_label_bg);
                    layout.addView(textView);
                }
            }
        }
        List<OrderSpecialPriceBean> specialPriceBeans = storeMealBean.mealFriendPrice;
        // Only the first special price is shown; with none, tv_vip_price is cleared.
        if (specialPriceBeans != null && specialPriceBeans.size() > 0) {
            OrderSpecialPriceBean specialPriceBean = specialPriceBeans.get(0);
            String couType = "";
            // Coupon 0 adds nothing; coupon 5 appends "+5MI柚券" after the price.
            if (specialPriceBean.coupon == 0) {
                couType = "";
            } else {
                couType = String.format("+%sMI柚券", specialPriceBean.coupon);
            }
            // Type 1 adds the prefix 会员价, type 2 adds 超级会员价, and any other type adds none. For
            // example, type 1, price 88 and coupon 5 show 会员价¥88+5MI柚券, with the part from the
            // price onward in #FF7B86.
            baseViewHolder.setText(R.id.tv_vip_price, Html.fromHtml((specialPriceBean.type == 1 ? "会员价" : specialPriceBean.type == 2 ? "超级会员价" : "")
                    + "<font color=\"#FF7B86\">¥" + specialPriceBean.price + couType + "</font>"));
        } else {
            baseViewHolder.setText(R.id.tv_vip_price, "");
        }

        baseViewHolder.setText(R.id.tv_money, Html.fromHtml("MI柚价<font color=\"#FF6E00\">¥" + storeMealBean.price + "</font>"));

        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_price);
        textView.setText(String.format("¥%s", storeMealBean.shopPrice));
        // setFlags replaces every paint flag with strike-through, so anti-aliasing is turned back
        // on after it.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);


        baseViewHolder.setText(R.id.tv_sale_num, String.format("已售%s", storeMealBean.saleNum));
        //立刻购买
        baseViewHolder.addOnClickListener(new int[]{R.id.btn_buy});
    }
}
