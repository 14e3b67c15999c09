package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyMangementBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

/**
 * Binds one party member row: selection tick, round avatar, name, signature and sex icon.
 */
public class PartyManagementAdapter extends c_2<PartyMangementBean, d_2> {


    public PartyManagementAdapter(List<PartyMangementBean> list) {
        super(R.layout.item_partymangement, list);
    }

    @Override
    protected void a(d_2 baseViewHolder, PartyMangementBean data) {
        ImageView imageView = baseViewHolder.a(R.id.iv_select);
        // The tick image reflects isSelect through its selected state, so the layout drawable
        // decides how a selected row looks.
        imageView.setSelected(data.isSelect);
        Glide.b(k_2)
                .a(data.headImg)
                .a(new GlideCircleTransform(k_2))
                .b(R.drawable.default_head)
                .a((ImageView) baseViewHolder.a(R.id.iv_head));
        baseViewHolder.a(R.id.tv_name, data.nickName);
        baseViewHolder.a(R.id.tv_usersing, data.userAutograph);
        // Only sex values 1 and 0 set an icon; any other value leaves whatever icon the recycled
        // row showed before.
        switch (data.sex) {
            case 1:
                baseViewHolder.a(R.id.iv_user_sex, R.drawable.ic_meet_sex_man);
                break;
            case 0:
                baseViewHolder.a(R.id.iv_user_sex, R.drawable.ic_meet_sex_woman);
                break;
        }
    }
}
