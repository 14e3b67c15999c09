/*
 * Binds each store into a BaseQuickAdapter row with an image, name, comment, a star bar sized by
 * hotLevel, a popularity line, an address preceded by an icon and a label.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.util.IconTextUtil;

import java.util.List;

public class StoreTalentAdapter extends BaseQuickAdapter<StoreInformationBean, BaseViewHolder> {

    public StoreTalentAdapter(int layoutResId, @Nullable List<StoreInformationBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreInformationBean item) {
        ImageView imageView = helper.getView(R.id.iv_talent_image);
        Glide.with(mContext)
                .load(item.imgUrl)
                .placeholder(R.drawable.default_back)
                .into(imageView);
        helper.setText(R.id.tv_talent_name, item.barName);
        helper.setText(R.id.tv_talent_describe, item.barComment);
        RatingBar ratingBar = helper.getView(R.id.rb_hot);
        // setNumStars sets how many stars the bar draws, not how many are filled, so hotLevel 3
        // gives a bar of three stars.
        ratingBar.setNumStars(item.hotLevel);
        // The text reads "popularity" followed by barPop, e.g. 15 gives "人气15".
        helper.setText(R.id.tv_talent_rq, "人气" + item.barPop);
        TextView textView = helper.getView(R.id.tv_talent_address);
        textView.setText(IconTextUtil.getIconText(mContext, item.barAddress, R.drawable.ic_message_assistant_card_adress));
        helper.setText(R.id.tv_talent_label, item.barLabel);
    }
}
