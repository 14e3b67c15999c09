/*
 * Binds each PlannerWorkBean to one list row: its main image is loaded with a centre crop and
 * selectively rounded corners, and the label, title and the gift, comment and like counts are
 * written as text, each count passed through CountFormatUtils.
 */
package com.torvania.miyou.greatplanner.planner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PlannerWorkBean;
import com.torvania.miyou.glide.SelectiveCornersTransform;
import com.torvania.miyou.util.CountFormatUtils;
import com.torvania.miyou.util.DensityUtil2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlannerWorkAdapter extends BaseQuickAdapter<PlannerWorkBean, BaseViewHolder> {

    public PlannerWorkAdapter(int layoutResId, List<PlannerWorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlannerWorkBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_planner);
        // The corner radius is given as 8 dp and converted to pixels for the current screen
        // density, so the physical corner size stays the same across screens.
        SelectiveCornersTransform trans = new SelectiveCornersTransform(mContext,
                DensityUtil2.dp2px(mContext, 8.0F));
        // The four flags tell SelectiveCornersTransform, per corner and in its own corner order,
        // whether that corner stays square instead of rounded.
        trans.setSquareCorners(true, true, false, false);
        // Glide applies the transforms in the listed order, so the image is cropped to the view
        // first and the corners are cut on the cropped result; reversed, the crop would trim away
        // the rounding.
        Glide.with(mContext).load(item.mainImg)
                .transform(new CenterCrop(), trans).into(imageView);
        helper.setText(R.id.tv_planner_label, item.worksLabel);
        helper.setText(R.id.tv_planner_content, item.worksTitle);
        helper.setText(R.id.tv_planner_gift, CountFormatUtils.format(item.giftCount));
        helper.setText(R.id.tv_planner_comment, CountFormatUtils.format(item.comments));
        helper.setText(R.id.tv_planner_like, CountFormatUtils.format(item.goodNum));
    }
}
