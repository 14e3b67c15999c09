/*
 * Binds each club item into a row showing its head image and room name; the caller supplies the
 * row layout, which must contain the iv_group and tv_group views.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<MaskClubBean, BaseViewHolder> {
    public GroupAdapter(int layoutResId, @Nullable List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaskClubBean item) {
        ImageView imageView = helper.getView(R.id.iv_group);
        Glide.with(mContext).load(item.roomHeadImg).centerCrop().placeholder(R.drawable.default_head_img).into(imageView);
        helper.setText(R.id.tv_group, item.roomName);
    }
}
