/*
 * Binds each bank card in a draggable list to one item_bank_card row, showing the bank background
 * image and the card number and forwarding taps on the row root to the adapter's child-click
 * listener.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.BankCardBean;

import java.util.List;

public class BankCardAdapter extends BaseItemDraggableAdapter<BankCardBean, BaseViewHolder> {


    public BankCardAdapter(List<BankCardBean> data) {
        super(R.layout.item_bank_card, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BankCardBean bankCardBean) {

        ImageView mIvCardImage = (ImageView) holder.getView(R.id.iv_card_image);
        // bankInfo is read without a null check, so every card needs it set; the default_back
        // drawable shows until Glide delivers the image.
        Glide.with(mContext).load(bankCardBean.bankInfo.bankBgImg).placeholder(R.drawable.default_back).into(mIvCardImage);
        holder.setText(R.id.tv_card_code, bankCardBean.bankCardNo);
        holder.addOnClickListener(new int[]{R.id.ll_root});

    }
}
