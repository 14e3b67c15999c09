package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

/**
 * Binds one accepted or creating user of a party, with a default text when the signature is empty.
 */
public class PartyAcceptUserAdapter extends c_2<PartyUserInfoBean.AcceptAndCreate, d_2> {


    public PartyAcceptUserAdapter(List<PartyUserInfoBean.AcceptAndCreate> list) {
        super(R.layout.item_partymyacceptuser, list);
    }

    @Override
    protected void a(d_2 helper, PartyUserInfoBean.AcceptAndCreate item) {
        Glide.b(k_2)
                .a(item.headImg)
                .a(new GlideCircleTransform(k_2))
                .b(R.drawable.icon_default_rabbit)
                .a(((ImageView) helper.a(R.id.iv_acceptheadimg)));
        helper.a(R.id.tv_acceptuser_name, item.nickName);
        // An empty or null signature shows a fixed placeholder text instead of a blank line.
        if (TextUtils.isEmpty(item.userAutograph)) {
            helper.a(R.id.tv_acceptuser_sing, "对方暂未设置个性签名哟");
        } else {
            helper.a(R.id.tv_acceptuser_sing, item.userAutograph);
        }
        // Sex values other than 1 or 0 leave the recycled row's previous icon in place.
        switch (item.sex) {
            case 1:
                helper.a(R.id.iv_acceptuser_sex, R.drawable.ic_meet_sex_man);
                break;
            case 0:
                helper.a(R.id.iv_acceptuser_sex, R.drawable.ic_meet_sex_woman);
                break;
        }
        // isCreate 1 shows the creator badge and 0 hides it; other values keep the recycled view's
        // state.
        switch (item.isCreate) {
            case 1:
                helper.a(R.id.iv_iscreate).setVisibility(View.VISIBLE);
                break;
            case 0:
                helper.a(R.id.iv_iscreate).setVisibility(View.GONE);
                break;
        }
        // Registers the row's user detail area as a child click target so the owner's child click
        // listener receives it.
        helper.a(new int[]{R.id.ly_jumbuserdetail});
    }
}
