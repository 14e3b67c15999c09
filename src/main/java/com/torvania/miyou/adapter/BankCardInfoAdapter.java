/*
 * Shows each bank entry as a single image: convert loads the bank's picture with Glide, passes it
 * through GlideCircleTransform and shows default_back until it loads.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.BankCardInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class BankCardInfoAdapter extends BaseQuickAdapter<BankCardInfoBean, BaseViewHolder> {


    /**
     * The row layout comes from the caller, so it must contain an ImageView with id iv_bank_add
     * for convert to find.
     */
    public BankCardInfoAdapter(int resId, List<BankCardInfoBean> mBanks) {
        super(resId,mBanks);

    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardInfoBean bankCardInfoBean) {
        ImageView mIvBankAdd = (ImageView) holder.getView(R.id.iv_bank_add);
        Glide.with(mContext).load(bankCardInfoBean.bankImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_back).into(mIvBankAdd);
    }
}
