package com.torvania.miyou.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.DensityUtil3;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MaskClubAdapter2 extends c_2<MaskClubBean, d_2> {
    public MaskClubAdapter2(int layoutResId, @androidx.annotation.Nullable List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, MaskClubBean item) {

        ImageView imageView = helper.a(R.id.iv_head);
        Glide.with(k_2).load(item.roomHeadImg).b(R.drawable.default_head).a(new GlideCircleTransform(k_2)).into(imageView);
        helper.a(R.id.tv_name, item.roomName);
        helper.a(R.id.tv_des, item.roomContent);

        LinearLayout ll_label = helper.a(R.id.ll_labels);
        // Rows are recycled, so labels from an earlier item are removed before the member-count
        // label is added.
        if (ll_label.getChildCount() > 0) {
            ll_label.removeAllViews();
        }

        TextView tv = new TextView(k_2);
        // Builds the member-count label in code, sized in dp via dpToPx so padding scales with
        // screen density.
        tv.setText(String.format("%s人", item.roomUserCount));
        tv.setTextSize(7.9f);
        tv.setTextColor(k_2.getResources().getColor(R.color.yellow_D4AB6A));
        tv.setPadding(DensityUtil3.dpToPx(k_2,6), DensityUtil3.dpToPx(k_2,2), DensityUtil3.dpToPx(k_2,6), DensityUtil3.dpToPx(k_2,2));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.shape_f9e8cb_round_corner_6_bg);
        ll_label.addView(tv);

        // Large values are shown in units of ten thousand, truncated to one decimal
        if (item.roomDailyWelfare >= 10000) {
            // Example: 123456 becomes 12.3w, since RoundingMode.DOWN drops the extra digit instead
            // of rounding.
            helper.a(R.id.tv_gift_des, String.format("%sw", new BigDecimal(item.roomDailyWelfare).divide(new BigDecimal(10000), 1, RoundingMode.DOWN)));
        } else {
            helper.a(R.id.tv_gift_des, String.format("%s", item.roomDailyWelfare));
        }
        // The join view shows only when isJoin is not 1; any other value, not just 0, counts as
        // not joined.
        if (item.isJoin == 1) {
            helper.b(R.id.tv_apply_join, false);

        } else {
            helper.b(R.id.tv_apply_join, true);
        }

        // Registers tv_apply_join for child clicks.
        helper.a(new int[]{R.id.tv_apply_join});
    }
}
