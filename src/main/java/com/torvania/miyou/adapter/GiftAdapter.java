/*
 * Shows each gift with its still image and a count label built from the R.string.multi prefix,
 * shortening counts of ten thousand or more with a "w" suffix.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.IntimateDetailBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<IntimateDetailBean, BaseViewHolder> {


    public GiftAdapter(List<IntimateDetailBean> data) {
        super(R.layout.item_userinfo_gift, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, IntimateDetailBean item) {
        String num = "";
        // At 10000 and above the count is divided by 10000 to one decimal, truncating: 15678 gives
        // prefix+"1.5w" and 20000 gives prefix+"2.0w", while 9999 stays prefix+"9999".
        if (item.number >= 10000) {
            BigDecimal wan = new BigDecimal(item.number).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
            num = mContext.getResources().getString(R.string.multi) + wan + "w";
        } else {
            num = mContext.getResources().getString(R.string.multi) + item.number;
        }
        helper.setText(R.id.btn_giftnum, num);

        Glide.with(mContext).load(item.t_gift_still_url).placeholder(R.drawable.default_back)
                .into((ImageView) helper.getView(R.id.iv_userinfogift));

    }
}
