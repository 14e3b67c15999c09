/*
 * Binds selectable user rows into a layout chosen by the caller. Each row shows a selection marker
 * from isSelect, a circular avatar, a VIP badge, the nickname, the address, a sex-and-age label
 * and the constellation.
 */
package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class MaskUserAdapter extends BaseQuickAdapter<MaskDetailsUserBean, BaseViewHolder> {
    public MaskUserAdapter(int layoutResId, List<MaskDetailsUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaskDetailsUserBean item) {
        ImageView iv_select=helper.getView(R.id.iv_select);
        iv_select.setSelected(item.isSelect);
        ImageView iv_head=helper.getView(R.id.iv_head);
        Glide.with(mContext).load(item.userHeadImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into(iv_head);

        ImageView iv_vip=helper.getView(R.id.iv_vip);
        // A flag value of 0 selects a badge. userSuperVip 0 wins and shows the super-VIP icon,
        // otherwise userVip 0 shows the VIP icon, and if neither is 0 the badge is hidden.
        if (item.userSuperVip == 0) {
            iv_vip.setImageResource(R.drawable.icon_user_svip);
            iv_vip.setVisibility(View.VISIBLE);
        } else if (item.userVip == 0) {
            iv_vip.setImageResource(R.drawable.icon_user_vip);
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_name, item.userNickName);
        helper.setText(R.id.tv_address, item.userAddress);
        TextView tv_sex_age=helper.getView(R.id.tv_sex_age);
        // Sex only sets the label's selected state, which is true when userSex is 1. Age is
        // printed with the "·%s岁" pattern, so 25 shows as "·25岁".
        tv_sex_age.setSelected(item.userSex==1);
        tv_sex_age.setText(String.format("·%s岁",item.userAge));
        helper.setText(R.id.tv_star, item.userConstellation);
    }
}
