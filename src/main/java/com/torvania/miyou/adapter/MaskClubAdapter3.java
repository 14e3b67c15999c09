package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class MaskClubAdapter3 extends c_2<MaskClubBean, d_2> {

    /**
     * The row layout is supplied by the caller instead of being fixed here.
     */
    public MaskClubAdapter3(int layoutResId, List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, MaskClubBean item) {
        ImageView headView = helper.a(R.id.iv_group_head);
        // The head image is drawn as a circle, with default_head as the fallback image.
        Glide.b(k_2).a(item.roomHeadImg).a(new GlideCircleTransform(k_2)).b(R.drawable.default_head).a(headView);
        helper.a(R.id.tv_group_name, item.roomName);
        // The member count gets a "人" suffix, for example 8 becomes "8人".
        helper.a(R.id.tv_group_num, String.format("%s人", item.roomUserCount));
        helper.a(R.id.tv_group_describe, item.roomContent);
    }
}
