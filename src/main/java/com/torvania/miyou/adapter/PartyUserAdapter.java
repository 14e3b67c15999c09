/*
 * Binds the small avatar cells inside a party card's joined-user list: a sex icon, an avatar, and
 * a captain marker. Anonymous members, with releaseMethod 1, who are not the signed-in user get
 * the default image and a hidden sex icon. The cell's profile area is registered for child clicks,
 * which the owning card's listener handles.
 */
package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.PartyAllBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PartyUserAdapter extends BaseQuickAdapter<PartyAllBean.UserInfoBean, BaseViewHolder> {

    public PartyUserAdapter(List<PartyAllBean.UserInfoBean> data) {
        super(R.layout.item_partyalluserinfo,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyAllBean.UserInfoBean item) {

        //性别
        switch (item.userSex){
            case 0:
                helper.setImageResource(R.id.iv_user_sex,R.drawable.ic_meet_sex_woman);
                break;
            case 1:
                helper.setImageResource(R.id.iv_user_sex,R.drawable.ic_meet_sex_man);
                break;
        }

        // Method 0 shows the real avatar, cropped to a circle with a default placeholder. Method 1
        // shows it only when userId equals the signed-in t_id from AppManager. Otherwise the cell
        // shows the default image with no sex icon.
        switch (item.releaseMethod){
            case 0:
                helper.getView(R.id.iv_user_sex).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(item.userHeadImg)
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.icon_default_rabbit)
                        .into((ImageView) helper.getView(R.id.iv_user_head));
                break;
            case 1:
                if (AppManager.getInstance().getUserInfo().t_id==item.userId){
                    helper.getView(R.id.iv_user_sex).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.userHeadImg)
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.icon_default_rabbit)
                            .into((ImageView) helper.getView(R.id.iv_user_head));
                }else {
                    helper.getView(R.id.iv_user_sex).setVisibility(View.GONE);
                    Glide.with(mContext).load(R.drawable.icon_default_rabbit)
                            .into((ImageView) helper.getView(R.id.iv_user_head));
                }
                break;
        }

        //队长
        switch (item.isCreate){
            case 0:
                helper.getView(R.id.iv_iscreate).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.iv_iscreate).setVisibility(View.VISIBLE);
                break;
        }

        //点击事件
        helper.addOnClickListener(new int[]{R.id.fl_jumbuserdetail});
    }


}
