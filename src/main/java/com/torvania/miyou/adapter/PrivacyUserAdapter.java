/*
 * Lists users with a select marker, VIP badge, circular avatar and name, grouped under
 * first-letter headers. A row shows its letter header only when findLetterPosition reports it as
 * the first row in the data with that letter.
 */
package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PrivacyUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PrivacyUserAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PrivacyUserBean, com.chad.library.adapter.base.BaseViewHolder> {

    public PrivacyUserAdapter(int layoutResId, List<PrivacyUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PrivacyUserBean item) {
        String firstLetter = item.getFirstLetter();
        // With data ordered Alice, anna, Bob, rows 0 and 2 show "A" and "B" and row 1 hides its
        // header; unordered data shows each letter only at its first occurrence.
        if (helper.getAdapterPosition() == findLetterPosition(firstLetter)) {
            helper.setGone(R.id.tv_zm, true);
            helper.setText(R.id.tv_zm, item.getFirstLetter().toUpperCase());
        } else {
            helper.setGone(R.id.tv_zm, false);
        }
        View select = helper.getView(R.id.iv_select);

        select.setSelected(item.isSelect);

        // A value of 0 in either field shows the badge, and the super-VIP icon wins when both are
        // 0.
        if (item.userSuperVip == 0 || item.userVip == 0) {
            helper.setGone(R.id.iv_vip, true);
            if (item.userSuperVip == 0) {
                helper.setImageResource(R.id.iv_vip, R.drawable.icon_user_svip);
            } else {
                helper.setImageResource(R.id.iv_vip, R.drawable.icon_user_vip);
            }
        } else {
            helper.setGone(R.id.iv_vip, false);
        }
        ImageView ivHead = helper.getView(R.id.iv_head);

        Glide.with(mContext).load(item.userHeadImg)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head)
                .into(ivHead);
        helper.setText(R.id.tv_name, item.userNickname);
    }


    /**
     * Scans the data from the start, ignoring case, and returns the first matching index or -1;
     * this runs on every bind, so its cost grows with the list.
     */
    public int findLetterPosition(String letter) {
        for (int i = 0; i < getData().size(); i++) {
            if (letter.equalsIgnoreCase(getData().get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
