/*
 * Binds club items into rows showing a center-cropped head image, the room name and an optional
 * description; the caller's layout must hold the three referenced views.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;

import java.util.List;

public class GroupStoreAdapter extends BaseQuickAdapter<MaskClubBean, BaseViewHolder> {

    public GroupStoreAdapter(int layoutResId, @Nullable List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaskClubBean item) {
        ImageView imageView = helper.getView(R.id.iv_group_store);
        Glide.with(mContext).load(item.roomHeadImg).centerCrop().placeholder(R.drawable.default_head).into(imageView);
        helper.setText(R.id.tv_group_store_name, item.roomName);
        helper.setText(R.id.tv_group_store_describe, item.roomContent);
        // The boolean here is the visibility flag, so the description collapses and takes no space
        // when roomContent is null or empty, and shows otherwise.
        helper.setGone(R.id.tv_group_store_describe, !TextUtils.isEmpty(item.roomContent));
    }
}
