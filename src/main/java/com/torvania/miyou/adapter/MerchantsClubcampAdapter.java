/*
 * Lists club rooms as cards. Each bind loads the room's head image center-cropped as the card
 * background, with a default picture while it loads, and sets the room's title and description.
 * Taps on the cv_jumpbardetail view go to the adapter's child-click listener rather than being
 * handled here.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MerchantsClubcampBean;

import java.util.List;

public class MerchantsClubcampAdapter extends BaseQuickAdapter<MerchantsClubcampBean, BaseViewHolder> {
    public MerchantsClubcampAdapter(@Nullable List<MerchantsClubcampBean> data) {
        super(R.layout.item_merchantsclubcamp, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MerchantsClubcampBean item) {
        Glide.with(mContext).load(item.roomHeadImg).centerCrop().placeholder(R.drawable.default_back).into((ImageView)helper.getView(R.id.iv_merchantsclubcamp_bg));
        helper.setText(R.id.tv_merchantsclubcamp_title, item.roomName);
        helper.setText(R.id.tv_merchantsclubcamp_content, item.roomContent);
        helper.addOnClickListener(new int[]{R.id.cv_jumpbardetail});
    }
}
