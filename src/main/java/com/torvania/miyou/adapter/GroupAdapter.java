package com.torvania.miyou.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;

import java.util.List;

/**
 * Binds one MaskClubBean per row to an image and a name.
 */
public class GroupAdapter extends c_2<MaskClubBean, d_2> {
    public GroupAdapter(int layoutResId, @Nullable List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, MaskClubBean item) {
        ImageView imageView = helper.a(R.id.iv_group);
        // Rows without a loadable roomHeadImg fall back to default_head_img.
        Glide.with(k_2).load(item.roomHeadImg).g().b(R.drawable.default_head_img).into(imageView);
        helper.a(R.id.tv_group, item.roomName);
    }
}
