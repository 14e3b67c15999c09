/*
 * Binds ranking rows from NewMaskWorldListBean.WorldRankListBean, showing either the user's own
 * profile or a fixed anonymous form. When worldRankIsInvisible equals 1, the row gets the round
 * head image, nickname, address, zodiac sign with its icon, and a VIP badge. Any other value shows
 * a default image and a fixed name, and hides the address, sign and badge. Both forms then show
 * totalValue and a rank number derived from the row position, and register the detail area for
 * child clicks.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.NewMaskWorldListBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class WorldRankAdapter extends BaseQuickAdapter<NewMaskWorldListBean.WorldRankListBean, BaseViewHolder> {

    public WorldRankAdapter(List<NewMaskWorldListBean.WorldRankListBean> data) {
        super(R.layout.item_new_mask_world_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMaskWorldListBean.WorldRankListBean item) {
        // tv_constellation is fetched once, before the branch, because both branches set its
        // visibility.
        TextView tv_constellation=helper.getView(R.id.tv_constellation);

        if (item.worldRankIsInvisible == 1) {
            // CenterCrop followed by GlideCircleTransform gives a square-cropped circular avatar,
            // with default_head_img shown while loading.
            Glide.with(mContext).load(item.userHeadImg).transform(new CenterCrop(), new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head_img).into((ImageView) helper.getView(R.id.iv_ranklistheadimg));
            helper.setText(R.id.tv_ranklistusername, item.userNickname);
            helper.setText(R.id.tv_ranklistaddress, item.userAddress);
            helper.getView(R.id.tv_ranklistaddress).setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.userConstellation)) {
                tv_constellation.setVisibility(View.GONE);
            } else {
                // Maps each of the twelve sign names to its star drawable on the start edge. A
                // name outside these twelve matches no case, but its text is still shown below.
                switch (item.userConstellation) {
                    case "水瓶座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aquarius, 0, 0, 0);
                        break;
                    case "双鱼座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_pisces, 0, 0, 0);
                        break;
                    case "白羊座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aries, 0, 0, 0);
                        break;
                    case "金牛座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_taurus, 0, 0, 0);
                        break;
                    case "双子座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_gemini, 0, 0, 0);
                        break;
                    case "巨蟹座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_cancer, 0, 0, 0);
                        break;
                    case "狮子座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_leo, 0, 0, 0);
                        break;
                    case "处女座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_virgo, 0, 0, 0);
                        break;
                    case "天秤座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_libra, 0, 0, 0);
                        break;
                    case "天蝎座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_scorpio, 0, 0, 0);
                        break;
                    case "射手座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_sagittarius, 0, 0, 0);
                        break;
                    case "摩羯座":
                        tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_carpricornus, 0, 0, 0);
                        break;
                }
                // The label is the sign name prefixed by a middle dot and a space.
                tv_constellation.setText(String.format("· %s", item.userConstellation));
                tv_constellation.setVisibility(View.VISIBLE);
            }

            // The badge is hidden only when userSuperVip and userVip are both nonzero. Otherwise,
            // userSuperVip 0 picks icon_user_svip and any other userSuperVip value picks
            // icon_user_vip. For example, super 0 with vip 1 shows the SVIP icon, and super 1 with
            // vip 0 shows the VIP icon.
            if (item.userSuperVip != 0 && item.userVip != 0) {//是否是vip
                helper.getView(R.id.iv_ranklistuserviporsvip).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_ranklistuserviporsvip).setVisibility(View.VISIBLE);
                if (item.userSuperVip == 0) {//是否是超级vip
                    helper.setImageResource(R.id.iv_ranklistuserviporsvip, R.drawable.icon_user_svip);
                } else {
                    helper.setImageResource(R.id.iv_ranklistuserviporsvip, R.drawable.icon_user_vip);
                }
            }
        } else {
            // The local icon_default_rabbit loads directly, with no circle transform or
            // placeholder.
            Glide.with(mContext).load(R.drawable.icon_default_rabbit).into((ImageView) helper.getView(R.id.iv_ranklistheadimg));
            helper.setText(R.id.tv_ranklistusername, "魅力达人");
            // The address is hidden here and set visible again in the visible branch.
            helper.getView(R.id.tv_ranklistaddress).setVisibility(View.GONE);
            tv_constellation.setVisibility(View.GONE);
            helper.getView(R.id.iv_ranklistuserviporsvip).setVisibility(View.GONE);
        }
        // totalValue is shown exactly as String.valueOf prints it.
        helper.setText(R.id.tv_ranklistdiamondnum, String.valueOf(item.totalValue));
        // The rank text is the adapter position plus 4, so the first row reads 4 and the tenth
        // reads 13.
        helper.setText(R.id.tv_ranklistnum, String.valueOf(helper.getAdapterPosition() + 4));
        // Registers ly_jumbuserdetail so taps on it reach the adapter's item child click listener.
        helper.addOnClickListener(new int[]{R.id.ly_jumbuserdetail});
    }
}
