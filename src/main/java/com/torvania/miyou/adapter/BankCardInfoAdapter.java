package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.BankCardInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

/**
 * The layout is supplied by the caller, so it must contain iv_bank_add.
 */
public class BankCardInfoAdapter extends c_2<BankCardInfoBean, d_2> {


    public BankCardInfoAdapter(int resId, List<BankCardInfoBean> mBanks) {
        super(resId,mBanks);

    }

    @Override
    protected void a(d_2 holder, BankCardInfoBean bankCardInfoBean) {
        ImageView mIvBankAdd = (ImageView) holder.a(R.id.iv_bank_add);
        // Bank logo drawn as a circle, with default_back as a fallback.
        Glide.with(k_2).load(bankCardInfoBean.bankImg).a(new GlideCircleTransform(k_2)).b(R.drawable.default_back).into(mIvBankAdd);
    }
}
