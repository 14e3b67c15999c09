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
        if (item.isSelected) {
            helper.b(R.id.fl_like, R.drawable.icon_screeningselectedbg);
            helper.c(R.id.tv_like, mContext.getResources().getColor(R.color.green_5A6E4C));
        } else {
            helper.b(R.id.fl_like, R.drawable.icon_screeningunselectedbg);
            helper.c(R.id.tv_like, mContext.getResources().getColor(R.color.black));
        }
        Glide.b(mContext).a(item.labelImg).a(new com.bumptech.glide.load.resource.bitmap.i(), new RoundedCornersTransform(10)).a((ImageView) helper.a(R.id.iv_like));
        helper.a(R.id.tv_like, item.labelName);
    }
}
