package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;

import java.util.List;

/**
 * Binds one MaskClubBean per row with image, name and optional description.
 */
public class GroupStoreAdapter extends c_2<MaskClubBean, d_2> {

    public GroupStoreAdapter(int layoutResId, @Nullable List<MaskClubBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, MaskClubBean item) {
        ImageView imageView = helper.a(R.id.iv_group_store);
        Glide.with(k_2).load(item.roomHeadImg).g().b(R.drawable.default_head).into(imageView);
        helper.a(R.id.tv_group_store_name, item.roomName);
        helper.a(R.id.tv_group_store_describe, item.roomContent);
        // The description view is shown only when roomContent is non-empty, so a null or blank
        // text leaves no empty row.
        helper.a(R.id.tv_group_store_describe, !TextUtils.isEmpty(item.roomContent));
    }
}
