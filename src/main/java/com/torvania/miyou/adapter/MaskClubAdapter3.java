/*
 * Binds each club room entry to a list row, showing a circular room avatar loaded through Glide
 * with a default head placeholder while it loads, plus the room name, member count and room
 * description.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class MaskClubAdapter3 extends BaseQuickAdapter<MaskClubBean, BaseViewHolder> {

    public MaskClubAdapter3(int layoutResId, List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaskClubBean item) {
        ImageView headView = helper.getView(R.id.iv_group_head);
        Glide.with(mContext).load(item.roomHeadImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into(headView);
        helper.setText(R.id.tv_group_name, item.roomName);
        // The count gets a people suffix, so a count of 12 shows as "12人".
        helper.setText(R.id.tv_group_num, String.format("%s人", item.roomUserCount));
        helper.setText(R.id.tv_group_describe, item.roomContent);
    }
}
