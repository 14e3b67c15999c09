/*
 * Binds each club entry to a row of the quick-adapter layout. It loads a circular head image,
 * fills in the name and description, and formats the distance, member count, daily welfare and the
 * user's role into the row's views. convert holds all the logic and runs on every bind, so each
 * call must fully reset the row. That is why the label container is emptied before its single
 * label is added.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.DensityUtil3;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ClubAdapter extends BaseQuickAdapter<MaskClubBean, BaseViewHolder> {
    /**
     * The layout resource and the initial list go straight to the base adapter, which owns the
     * list and inflates the rows.
     */
    public ClubAdapter(int layoutResId, List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MaskClubBean item) {
        ImageView headView = helper.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(item.roomHeadImg)
                .placeholder(R.drawable.default_head)
                .transform(new GlideCircleTransform(mContext))
                .into(headView);

        // 名称
        helper.setText(R.id.tv_name, item.roomName);
        // 描述
        helper.setText(R.id.tv_des, item.roomContent);

        // 距离
        if (item.distance >= 10000) {
            // Distances of 10000 or more are divided by 10000 and truncated to one decimal with a
            // w suffix, so 12345 shows 1.2 and 19999 shows 1.9; the value is never rounded up.
            helper.setText(R.id.tv_distance, String.format("%swkm", new BigDecimal(item.distance).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)));
        } else if (item.distance > 1) {
            helper.setText(R.id.tv_distance, String.format("%skm", item.distance));
        } else {
            // Values of 1 or less go to metres, including exactly 1: 0.5 becomes 500 metres, and 1
            // becomes 1000 metres rather than 1 km.
            helper.setText(R.id.tv_distance, String.format("%sm", item.distance * 1000));
        }

        // 标签
        LinearLayout labelsLayout = helper.getView(R.id.ll_labels);
        // Rows are recycled, so labels added on an earlier bind are cleared here; without this,
        // each rebind would append another count label.
        if (labelsLayout.getChildCount() > 0) {
            labelsLayout.removeAllViews();
        }

        TextView labelView1 = new TextView(mContext);
        labelView1.setText(String.format("%s人", item.roomUserCount));
        labelView1.setTextSize(7.9f);
        labelView1.setTextColor(mContext.getResources().getColor(R.color.yellow_D4AB6A));
        // Padding is 6dp horizontally and 2dp vertically, converted to pixels for the screen
        // density.
        labelView1.setPadding(DensityUtil3.dp2px(mContext, 6f), DensityUtil3.dp2px(mContext, 2f), DensityUtil3.dp2px(mContext, 6f), DensityUtil3.dp2px(mContext, 2f));
        labelView1.setGravity(Gravity.CENTER);
        labelView1.setBackgroundResource(R.drawable.shape_f9e8cb_round_corner_6_bg);
        labelsLayout.addView(labelView1);

        // Uses the same truncating ten-thousand scaling as distance: 25000 shows as 2.5w, and 9999
        // shows unchanged.
        if (item.roomDailyWelfare >= 10000) {
            helper.setText(R.id.tv_gift_des, String.format("%sw", new BigDecimal(item.roomDailyWelfare).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)));
        } else {
            helper.setText(R.id.tv_gift_des, String.format("%s", item.roomDailyWelfare));
        }

        // Identity 1, 2 and 3 map to member, administrator and group owner. Any other value blanks
        // the role, so a recycled row keeps no stale text.
        if (item.userIdentity == 1) {
            helper.setText(R.id.tv_role, "成员");
        } else if (item.userIdentity == 2) {
            helper.setText(R.id.tv_role, "管理员");
        } else if (item.userIdentity == 3) {
            helper.setText(R.id.tv_role, "群主");
        } else {
            helper.setText(R.id.tv_role, "");
        }
    }
}
