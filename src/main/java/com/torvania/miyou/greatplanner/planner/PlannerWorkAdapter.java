package com.torvania.miyou.greatplanner.planner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.i;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PlannerWorkBean;
import com.torvania.miyou.glide.SelectiveCornersTransform;
import com.torvania.miyou.util.CountFormatUtils;
import com.torvania.miyou.util.DensityUtil2;
import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;

import java.util.List;

/**
 * Shows one work card per bean, using the bean's image, label, title and three counts.
 */
public class PlannerWorkAdapter extends c_2<PlannerWorkBean, d_2> {

    public PlannerWorkAdapter(int layoutResId, List<PlannerWorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, PlannerWorkBean item) {
        ImageView imageView = (ImageView) helper.a(R.id.iv_planner);
        // 8 dp is converted to pixels for this device, so the corner radius looks the same on any
        // screen density.
        SelectiveCornersTransform trans = new SelectiveCornersTransform(k_2,
                DensityUtil2.dp2px(k_2, 8.0F));
        // Only the two top corners are rounded, which fits an image sitting above the card's text.
        trans.setCorners(true, true, false, false);
        Glide.with(k_2).load(item.mainImg)
                .transform(new i(), trans).into(imageView);
        helper.a(R.id.tv_planner_label, item.worksLabel);
        helper.a(R.id.tv_planner_content, item.worksTitle);
        // The counts go through CountFormatUtils instead of being shown raw.
        helper.a(R.id.tv_planner_gift, CountFormatUtils.format(item.giftCount));
        helper.a(R.id.tv_planner_comment, CountFormatUtils.format(item.comments));
        helper.a(R.id.tv_planner_like, CountFormatUtils.format(item.goodNum));
    }
}
