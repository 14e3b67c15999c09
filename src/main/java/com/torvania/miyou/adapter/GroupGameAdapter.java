/*
 * Shows group game tiles, each a game image that Glide centre-crops and then passes through
 * RoundedCornersTransform(16). The caller supplies the item layout, which must contain
 * iv_group_game.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.base.GroupGameBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

public class GroupGameAdapter extends BaseQuickAdapter<GroupGameBean, BaseViewHolder> {

    public GroupGameAdapter(int layoutResId, List<GroupGameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupGameBean item) {

        final ImageView imageView = helper.getView(R.id.iv_group_game);

        // The crop runs before the corner transform, so the rounding applies to the already
        // cropped image.
        Glide.with(mContext).load(item.gameImg)
                .transform(new CenterCrop(), new RoundedCornersTransform(16)).into(imageView);

    }
}
