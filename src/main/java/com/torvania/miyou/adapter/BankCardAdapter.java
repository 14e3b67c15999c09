package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.b.a.a.a.a_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.BankCardBean;

import java.util.List;

/**
 * Single-layout list of the user's bound bank cards.
 */
public class BankCardAdapter extends a_2<BankCardBean, d_2> {


    public BankCardAdapter(List<BankCardBean> data) {
        super(R.layout.item_bank_card, data);
    }

    @Override
    protected void a(d_2 holder, BankCardBean bankCardBean) {

        ImageView mIvCardImage = (ImageView) holder.a(R.id.iv_card_image);
        // A NullPointerException occurs if bankInfo is null; a missing image falls back to
        // default_back.
        Glide.with(k_2).load(bankCardBean.bankInfo.bankBgImg).b(R.drawable.default_back).into(mIvCardImage);
        holder.a(R.id.tv_card_code, bankCardBean.bankCardNo);
        // Makes the whole card a child-click target.
        holder.a(new int[]{R.id.ll_root});

    }
}
