/*
 * Binds selectable label entries into a layout chosen by the caller, showing each label's image
 * with rounded corners and its name, and styling the cell from its isSelected flag.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.UserLabelEntity;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserLabelAdapter extends BaseQuickAdapter<UserLabelEntity, BaseViewHolder> {
    public UserLabelAdapter(int layoutResId, List<UserLabelEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLabelEntity item) {
        // Both branches set the background and the text color, so recycled cells never keep the
        // previous label's selection look.
        if (item.isSelected) {
            helper.setBackgroundRes(R.id.fl_like, R.drawable.icon_screeningselectedbg);
            helper.setTextColor(R.id.tv_like, mContext.getResources().getColor(R.color.green_5A6E4C));
        } else {
            helper.setBackgroundRes(R.id.fl_like, R.drawable.icon_screeningunselectedbg);
            helper.setTextColor(R.id.tv_like, mContext.getResources().getColor(R.color.black));
        }
        // Center crop runs before the rounded corners of 10, so the corners are cut from the
        // already cropped image.
        Glide.with(mContext).load(item.labelImg).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(10)).into((ImageView) helper.getView(R.id.iv_like));
        helper.setText(R.id.tv_like, item.labelName);
    }
}
