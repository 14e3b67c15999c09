package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PrivacyUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PrivacyUserAdapter extends com.b.a.a.a.c_2<PrivacyUserBean, com.b.a.a.a.d_2> {

    public PrivacyUserAdapter(int layoutResId, List<PrivacyUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(com.b.a.a.a.d_2 helper, PrivacyUserBean item) {
        String firstLetter = item.getFirstLetter();
        if (helper.getAdapterPosition() == findLetterPosition(firstLetter)) {
            helper.a(R.id.tv_zm, true);
            helper.a(R.id.tv_zm, item.getFirstLetter().toUpperCase());
        } else {
            helper.a(R.id.tv_zm, false);
        }
        View select = helper.a(R.id.iv_select);

        select.setSelected(item.isSelect);

        if (item.userSuperVip == 0 || item.userVip == 0) {
            helper.a(R.id.iv_vip, true);
            if (item.userSuperVip == 0) {
                helper.a(R.id.iv_vip, R.drawable.icon_user_svip);
            } else {
                helper.a(R.id.iv_vip, R.drawable.icon_user_vip);
            }
        } else {
            helper.a(R.id.iv_vip, false);
        }
        ImageView ivHead = helper.a(R.id.iv_head);

        Glide.with(k_2).load(item.userHeadImg)
                .a(new com.bumptech.glide.load.resource.bitmap.i(), new GlideCircleTransform(k_2))
                .b(R.drawable.default_head)
                .into(ivHead);
        helper.a(R.id.tv_name, item.userNickname);
    }


    public int findLetterPosition(String letter) {
        for (int i = 0; i < j().size(); i++) {
            if (letter.equalsIgnoreCase(j().get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }
}
