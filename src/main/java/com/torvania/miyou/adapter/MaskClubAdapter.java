/*
 * Binds each group item into a card with a circular room image, its name, a row of grey chip
 * labels for member count and distance, a diamond reward count, the description and the viewer's
 * role in the group. The chip row is rebuilt from scratch on every bind because the holder and its
 * LinearLayout are reused across items.
 */
package com.torvania.miyou.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.CountFormatUtils;
import com.torvania.miyou.util.DensityUtil3;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

// 群列表展示
public class MaskClubAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<MaskClubBean, com.chad.library.adapter.base.BaseViewHolder> {

    public MaskClubAdapter(int layoutResId, List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, MaskClubBean item) {
        //头像
        ImageView imageView = (ImageView) helper.getView(R.id.iv_group_head);
        Glide.with(mContext).load(item.roomHeadImg)
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head)
                .into(imageView);
        //群名
        helper.setText(R.id.tv_group_name, item.roomName);
        //群标签
        LinearLayout groupLabels = (LinearLayout) helper.getView(R.id.ll_group_labels);
        // Old chips are removed first; without this each rebind of a recycled holder would append
        // two more.
        if (groupLabels.getChildCount() > 0) {
            groupLabels.removeAllViews();
        }
        String distance = "";
        // Distance has three forms. 10000 or more is divided by 10000 to one decimal, rounded
        // down, with the suffix wkm, so 25678 becomes 2.5wkm. Above 1 it is shown as is with km,
        // and 1 or less is multiplied by 1000 and shown with m.
        if (item.distance >= 10000) {
            BigDecimal dis = new BigDecimal(item.distance);
            BigDecimal divide = dis.divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
            distance = String.format("%swkm", divide);
        } else if (item.distance > 1) {
            distance = String.format("%skm", item.distance);
        } else {
            distance = String.format("%sm", item.distance * 1000);
        }
        List<String> labels = new ArrayList<>();
        // Chip order is member count first, then distance.
        labels.add(String.format("%s人", item.roomUserCount));
        labels.add(distance);
        for (int i = 0; i < labels.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(labels.get(i));
            textView.setTextSize(12);
            textView.setTextColor(mContext.getResources().getColor(R.color.gray_969799));
            textView.setPadding(DensityUtil3.dp2px(mContext, 8), DensityUtil3.dp2px(mContext, 2),
                    DensityUtil3.dp2px(mContext, 8), DensityUtil3.dp2px(mContext, 2));

            // Only chips before the last get explicit params with a 4dp right margin as the gap;
            // the last chip is added with the container's default layout params.
            if (i != labels.size() - 1) {
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textLayoutParams.rightMargin = DensityUtil3.dp2px(mContext, 4);
                textView.setLayoutParams(textLayoutParams);
            }
            textView.setGravity(Gravity.CENTER);
            //副标签背景
            textView.setBackgroundResource(R.drawable.shape_dedee0_stoke_half_bg);
            groupLabels.addView(textView);
        }
        //群福利
        helper.setText(R.id.tv_group_welfare, String.format("x%s", CountFormatUtils.format(item.diamondGift)));
        //群简介
        helper.setText(R.id.tv_group_describe, item.roomContent);
        //用户的角色身份(未加群 1:成员 2:管理员 3:群主)
        helper.setText(R.id.tv_group_role, item.userIdentity == 1 ? "成员" : item.userIdentity == 2 ? "管理员" : item.userIdentity == 3 ? "群主" : "未加入");
    }

}
