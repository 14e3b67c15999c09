package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MessageFollowBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

/**
 * Binds rows for users who followed the current user, with a follow-back button.
 */
public class MessageFollowAdapter extends c_2<MessageFollowBean, d_2> {

    public MessageFollowAdapter(int layoutResId, List<MessageFollowBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, MessageFollowBean item) {
        ImageView head = (ImageView) helper.a(R.id.iv_head);
        ((RequestBuilder) ((RequestBuilder) Glide.b(k_2)
                .a(item.userHeadImg)
                .a(new GlideCircleTransform(k_2)))
                .b(R.drawable.default_head))
                .a(head);
        helper.a(R.id.tv_name, item.userNickName);

        // Appends a fixed suffix to the formatted creation time.
        helper.a(R.id.tv_time_tip, String.format("%s  关注了你", TimeUtils.formatTime(item.createTime)));

        // The badge is hidden only when both flags are nonzero; a zero userSuperVip selects the
        // SVIP icon.
        if (item.userSuperVip != 0 && item.userVip != 0) {
            helper.a(R.id.iv_viporsivp).setVisibility(View.GONE);
        } else {
            helper.a(R.id.iv_viporsivp).setVisibility(View.VISIBLE);
            if (item.userSuperVip == 0) {
                helper.a(R.id.iv_viporsivp, R.drawable.icon_user_svip);
            } else {
                helper.a(R.id.iv_viporsivp, R.drawable.icon_user_vip);
            }
        }

        TextView follow = (TextView) helper.a(R.id.tv_follow);

        // Only the string "1" gets the follow-back style. Any other value, including null, shows
        // the mutual-follow style with smaller text.
        if (TextUtils.equals(item.followStatus, "1")) {
            follow.setText("回粉");
            follow.setTextColor(ContextCompat.getColor(k_2, R.color.white));
            follow.setTextSize(12.7f);
            follow.setBackgroundResource(R.drawable.shape_5a6e4c_corner_11_bg);
        } else {
            follow.setText("互相关注");
            follow.setTextColor(ContextCompat.getColor(k_2, R.color.white));
            follow.setTextSize(10.6f);
            follow.setBackgroundResource(R.drawable.shape_999_round_corner_11_bg);
        }

        // Makes the follow button report child clicks.
        helper.a(new int[]{R.id.tv_follow});

    }
}
