/*
 * Binds club items into rows with a circular head image, name, description, member-count label,
 * daily welfare figure and join button. Each bind rebuilds the label container, formats the
 * welfare value, shows or hides the join button from isJoin, and registers that button for child
 * clicks.
 */
package com.torvania.miyou.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.DensityUtil3;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MaskClubAdapter2 extends BaseQuickAdapter<MaskClubBean, BaseViewHolder> {
    public MaskClubAdapter2(int layoutResId, @androidx.annotation.Nullable List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaskClubBean item) {

        ImageView imageView = helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.roomHeadImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(mContext)).into(imageView);
        helper.setText(R.id.tv_name, item.roomName);
        helper.setText(R.id.tv_des, item.roomContent);

        LinearLayout ll_label = helper.getView(R.id.ll_labels);
        // Rows are recycled, so labels added for an earlier item must be removed, or they would
        // pile up on every rebind.
        if (ll_label.getChildCount() > 0) {
            ll_label.removeAllViews();
        }

        TextView tv = new TextView(mContext);
        // Builds the member-count label in code, sized in dp via dp2px so padding scales with
        // screen density.
        tv.setText(String.format("%s人", item.roomUserCount));
        tv.setTextSize(7.9f);
        tv.setTextColor(mContext.getResources().getColor(R.color.yellow_D4AB6A));
        tv.setPadding(DensityUtil3.dp2px(mContext,6), DensityUtil3.dp2px(mContext,2), DensityUtil3.dp2px(mContext,6), DensityUtil3.dp2px(mContext,2));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_f9e8cb_round_corner_6_bg);
        ll_label.addView(tv);

        // Large values are shown in units of ten thousand, truncated to one decimal
        if (item.roomDailyWelfare >= 10000) {
            // For example, 12345 divided by 10000 at scale 1, rounding down, gives 1.2 and shows
            // as 1.2w; exactly 10000 gives 1.0w, while 9999 takes the plain branch.
            helper.setText(R.id.tv_gift_des, String.format("%sw", new BigDecimal(item.roomDailyWelfare).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)));
        } else {
            helper.setText(R.id.tv_gift_des, String.format("%s", item.roomDailyWelfare));
        }
        // setVisible hides with INVISIBLE rather than GONE, so the button keeps its space once the
        // user has joined (isJoin 1); any other value shows it.
        if (item.isJoin == 1) {
            helper.setVisible(R.id.tv_apply_join, false);

        } else {
            helper.setVisible(R.id.tv_apply_join, true);
        }

        // Routes taps on the join button to the adapter's item-child click listener, separate from
        // the whole-row click.
        helper.addOnClickListener(new int[]{R.id.tv_apply_join});
    }
}
