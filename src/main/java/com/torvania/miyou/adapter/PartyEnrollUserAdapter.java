/*
 * Binds each EnrollUsers entry into an item_partymyenrolluser row, using the same view ids as the
 * accepted-user rows. Each row shows a circular avatar, the nickname, a signature with a fixed
 * fallback text and a sex icon, but no creator badge. Taps on ly_jumbuserdetail go to the child
 * click listener set by the owner.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PartyEnrollUserAdapter extends BaseQuickAdapter<PartyUserInfoBean.EnrollUsers, BaseViewHolder> {


    public PartyEnrollUserAdapter(List<PartyUserInfoBean.EnrollUsers> list) {
        super(R.layout.item_partymyenrolluser, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyUserInfoBean.EnrollUsers item) {
        // headImg is loaded as a circle, and the default avatar shows until it arrives.
        Glide.with(mContext)
                .load(item.headImg).
                transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.icon_default_rabbit)
                .into(((ImageView) helper.getView(R.id.iv_acceptheadimg)));
        helper.setText(R.id.tv_acceptuser_name, item.nickName);
        // A null or empty signature falls back to the fixed prompt string.
        if (TextUtils.isEmpty(item.userAutograph)) {
            helper.setText(R.id.tv_acceptuser_sing, "对方暂未设置个性签名哟");
        } else {
            helper.setText(R.id.tv_acceptuser_sing, item.userAutograph);
        }
        // Only sex values 1 and 0 set an icon; other values clear the icon.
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
        // Child clicks on this area carry the row's position to the owner.
        helper.addOnClickListener(new int[]{R.id.ly_jumbuserdetail});
    }
}
