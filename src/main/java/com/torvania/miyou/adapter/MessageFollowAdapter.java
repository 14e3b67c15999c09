/*
 * Shows users who followed the current user. Each row has a circular avatar, nickname, time-ago
 * line, VIP badge and a follow button styled by followStatus. The caller supplies the layout id
 * and data, BaseQuickAdapter calls convert for each visible row, and taps on the follow button
 * reach the owner's child-click listener.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MessageFollowBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

public class MessageFollowAdapter extends BaseQuickAdapter<MessageFollowBean, BaseViewHolder> {

    public MessageFollowAdapter(int layoutResId, List<MessageFollowBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageFollowBean item) {
        ImageView head = (ImageView) helper.getView(R.id.iv_head);
        ((RequestBuilder) ((RequestBuilder) Glide.with(mContext)
                .load(item.userHeadImg)
                .transform(new GlideCircleTransform(mContext)))
                .placeholder(R.drawable.default_head))
                .into(head);
        helper.setText(R.id.tv_name, item.userNickName);

        // The time line is TimeUtils.formatTimeAgo of createTime followed by a fixed Chinese
        // caption.
        helper.setText(R.id.tv_time_tip, String.format("%s  关注了你", TimeUtils.formatTimeAgo(item.createTime)));

        // Same rule as the follow list: the badge is hidden only when both flags are nonzero.
        // Otherwise it shows icon_user_svip when userSuperVip is 0, and icon_user_vip when it is
        // not.
        if (item.userSuperVip != 0 && item.userVip != 0) {
            helper.getView(R.id.iv_viporsivp).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_viporsivp).setVisibility(View.VISIBLE);
            if (item.userSuperVip == 0) {
                helper.setImageResource(R.id.iv_viporsivp, R.drawable.icon_user_svip);
            } else {
                helper.setImageResource(R.id.iv_viporsivp, R.drawable.icon_user_vip);
            }
        }

        TextView follow = (TextView) helper.getView(R.id.tv_follow);

        // Only the string "1" selects the first style. Any other value, including null, gets the
        // second style, which has smaller text and the shape_999_round_corner_11_bg background.
        if (TextUtils.equals(item.followStatus, "1")) {
            follow.setText("回粉");
            follow.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            follow.setTextSize(12.7f);
            follow.setBackgroundResource(R.drawable.shape_5a6e4c_corner_11_bg);
        } else {
            follow.setText("互相关注");
            follow.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            follow.setTextSize(10.6f);
            follow.setBackgroundResource(R.drawable.shape_999_round_corner_11_bg);
        }

        helper.addOnClickListener(new int[]{R.id.tv_follow});

    }
}
