/*
 * Binds member-price options to rows, each showing a price title and a price that may add a coupon
 * amount, optionally with a selectable start icon.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.OrderSpecialPriceBean;

import java.util.List;

public class OrderSpecialPriceAdapter extends BaseQuickAdapter<OrderSpecialPriceBean, BaseViewHolder> {
    /**
     * Stays false when the two-argument constructor is used, so no selector icon is attached.
     */
    private boolean hasSelectIcon;

    public OrderSpecialPriceAdapter(int layoutResId, List<OrderSpecialPriceBean> data, boolean hasSelectIcon) {
        super(layoutResId, data);
        this.hasSelectIcon = hasSelectIcon;
    }

    public OrderSpecialPriceAdapter(int layoutResId, List<OrderSpecialPriceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderSpecialPriceBean item) {
        TextView priceTitle = helper.getView(R.id.tv_price_title);
        if (hasSelectIcon) {
            priceTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.selector_store_order_special_price, 0, 0, 0);
            priceTitle.setSelected(item.isSelect);
        }
        // A non-empty priceTitle is used as is; otherwise type 2 gives the super-member exclusive
        // price label and any other type the member exclusive price label.
        priceTitle.setText(TextUtils.isEmpty(item.priceTitle) ? item.type == 2 ? "超级会员专享价" : "会员专享价" : item.priceTitle);

        // Worked case: price "99" with coupon 10 renders "¥99+10MI柚券"; coupon 0 renders "¥99".
        if (item.coupon == 0) {
            // 0 : 只显示金额
            helper.setText(R.id.tv_price_value, String.format("¥%s", item.price));
        } else {
            // 非0 : 金额+抵用券
            helper.setText(R.id.tv_price_value, String.format("¥%s+%sMI柚券", item.price, item.coupon));
        }
    }
}
