/*
 * Binds each AcceptAndCreate entry into an item_partymyacceptuser row: a circular avatar from
 * headImg, the nickname, a signature with a fixed fallback text, a sex icon and a creator badge.
 * Taps on the ly_jumbuserdetail area are reported through BaseQuickAdapter's item child click
 * listener, which the owner sets.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PartyAcceptUserAdapter extends BaseQuickAdapter<PartyUserInfoBean.AcceptAndCreate, BaseViewHolder> {


    public PartyAcceptUserAdapter(List<PartyUserInfoBean.AcceptAndCreate> list) {
        super(R.layout.item_partymyacceptuser, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyUserInfoBean.AcceptAndCreate item) {
        // GlideCircleTransform crops the avatar to a circle, and the placeholder shows until
        // headImg has loaded.
        Glide.with(mContext)
                .load(item.headImg)
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_default_rabbit)
                .into(((ImageView) helper.getView(R.id.iv_acceptheadimg)));
        helper.setText(R.id.tv_acceptuser_name, item.nickName);
        // A null or empty signature shows the fixed prompt text instead.
        if (TextUtils.isEmpty(item.userAutograph)) {
            helper.setText(R.id.tv_acceptuser_sing, "对方暂未设置个性签名哟");
        } else {
            helper.setText(R.id.tv_acceptuser_sing, item.userAutograph);
        }
        // Sex values other than 1 or 0 clear the icon.
        switch (item.sex) {
            case 1:
                helper.setImageResource(R.id.iv_acceptuser_sex, R.drawable.ic_meet_sex_man);
                break;
            case 0:
                helper.setImageResource(R.id.iv_acceptuser_sex, R.drawable.ic_meet_sex_woman);
                break;
            default:
                ((ImageView) helper.getView(R.id.iv_acceptuser_sex)).setImageDrawable(null);
                break;
        }
        // isCreate 1 shows the creator badge and 0 hides it; any other value leaves whatever
        // visibility the recycled row already had.
        switch (item.isCreate) {
            case 1:
                helper.getView(R.id.iv_iscreate).setVisibility(View.VISIBLE);
                break;
            case 0:
                helper.getView(R.id.iv_iscreate).setVisibility(View.GONE);
                break;
        }
        // Registers the row area so its taps reach the owner's child click listener with this
        // row's position.
        helper.addOnClickListener(new int[]{R.id.ly_jumbuserdetail});
    }
}
