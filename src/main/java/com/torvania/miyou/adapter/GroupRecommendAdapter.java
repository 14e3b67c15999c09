/*
 * Fills each cell of a recommended-activity list with the activity's small image, centre-cropped
 * with a placeholder while loading, plus its classification label and name, using a layout id
 * chosen by the caller.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MEUGroupRecommendBean;

import java.util.List;

public class GroupRecommendAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MEUGroupRecommendBean, com.chad.library.adapter.base.BaseViewHolder> {
    public GroupRecommendAdapter(int layoutResId, List<MEUGroupRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MEUGroupRecommendBean item) {
        // mContext is provided by BaseQuickAdapter; the image view must exist in the caller's
        // layout.
        ImageView imageView = (ImageView) helper.getView(R.id.iv_group_recommend);
        Glide.with(mContext).load(item.activitySmallImg)
                .centerCrop()
                .placeholder(R.drawable.default_head_img)
                .into(imageView);
        helper.setText(R.id.tv_group_recommend_label, item.activityClassify);
        helper.setText(R.id.tv_group_recommend, item.activityName);
    }
}
