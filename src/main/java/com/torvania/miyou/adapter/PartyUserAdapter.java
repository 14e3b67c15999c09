package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.PartyAllBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PartyUserAdapter extends c_2<PartyAllBean.UserInfoBean, d_2> {

    public PartyUserAdapter(List<PartyAllBean.UserInfoBean> data) {
        super(R.layout.item_partyalluserinfo,data);
    }

    @Override
    protected void a(d_2 helper, PartyAllBean.UserInfoBean item) {

        //性别
        switch (item.userSex){
            case 0:
                helper.a(R.id.iv_user_sex,R.drawable.ic_meet_sex_woman);
                break;
            case 1:
                helper.a(R.id.iv_user_sex,R.drawable.ic_meet_sex_man);
                break;
        }

        // Anonymous users (releaseMethod 1) show their avatar and gender only to themselves.
        // Others see the default avatar and no gender icon.
        switch (item.releaseMethod){
            case 0:
                helper.a(R.id.iv_user_sex).setVisibility(View.VISIBLE);
                Glide.with(k_2).load(item.userHeadImg)
                        .a(new GlideCircleTransform(k_2))
                        .b(R.drawable.icon_default_rabbit)
                        .into((ImageView) helper.a(R.id.iv_user_head));
                break;
            case 1:
                if (AppManager.getInstance().getUserInfo().t_id==item.userId){
                    helper.a(R.id.iv_user_sex).setVisibility(View.VISIBLE);
                    Glide.with(k_2).load(item.userHeadImg)
                            .a(new GlideCircleTransform(k_2))
                            .b(R.drawable.icon_default_rabbit)
                            .into((ImageView) helper.a(R.id.iv_user_head));
                }else {
                    helper.a(R.id.iv_user_sex).setVisibility(View.GONE);
                    helper.a(R.id.iv_user_head,R.drawable.icon_default_rabbit);
                }
                break;
        }

        //队长
        switch (item.isCreate){
            case 0:
                helper.a(R.id.iv_iscreate).setVisibility(View.GONE);
                break;
            case 1:
                helper.a(R.id.iv_iscreate).setVisibility(View.VISIBLE);
                break;
        }

        //点击事件
        helper.a(new int[]{R.id.fl_jumbuserdetail});
    }


}
