package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

/**
 * Binds one enrolled user row with avatar, name, signature placeholder and sex icon.
 */
public class PartyEnrollUserAdapter extends c_2<PartyUserInfoBean.EnrollUsers, d_2> {


    public PartyEnrollUserAdapter(List<PartyUserInfoBean.EnrollUsers> list) {
        super(R.layout.item_partymyenrolluser, list);
    }

    @Override
    protected void a(d_2 helper, PartyUserInfoBean.EnrollUsers item) {
        Glide.b(k_2)
                .a(item.headImg).
                a(new GlideCircleTransform(k_2))
                .b(R.drawable.icon_default_rabbit)
                .a(((ImageView) helper.a(R.id.iv_acceptheadimg)));
        helper.a(R.id.tv_acceptuser_name, item.nickName);
        if (TextUtils.isEmpty(item.userAutograph)) {
            helper.a(R.id.tv_acceptuser_sing, "对方暂未设置个性签名哟");
        } else {
            helper.a(R.id.tv_acceptuser_sing, item.userAutograph);
        }
        // Only sex values 1 and 0 set an icon; other values keep the recycled row's icon.
        switch (item.sex) {
            case 1:
                helper.a(R.id.iv_acceptuser_sex, R.drawable.ic_meet_sex_man);
                break;
            case 0:
                helper.a(R.id.iv_acceptuser_sex, R.drawable.ic_meet_sex_woman);
                break;
        }
        // The user detail area is passed to the child click listener, which handles opening the
        // profile.
        helper.a(new int[]{R.id.ly_jumbuserdetail});
    }
}
