/*
 * Binds world-ranking entries to rows, choosing one of two renderings per item through the
 * quick-adapter base class. When worldRankIsInvisible equals 1 the row shows the user's avatar,
 * nickname, address, constellation and VIP badge; any other value shows a fixed rabbit avatar and
 * a placeholder name, with address, constellation and badge hidden. Both renderings then set the
 * total value, a rank number derived from the row position, and one click target.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.NewMaskWorldListBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class WorldRankAdapter2 extends BaseQuickAdapter<NewMaskWorldListBean.WorldRankListBean, BaseViewHolder> {
    public WorldRankAdapter2(List<NewMaskWorldListBean.WorldRankListBean> data) {
        super(R.layout.item_new_mask_world_list, data);
    }

    @Override
    protected void convert(BaseViewHolder dealHelper, NewMaskWorldListBean.WorldRankListBean item) {
        // Fetched once up front because both branches change its visibility.
        TextView textConstellatioView = dealHelper.getView(R.id.tv_constellation);
        // Each view made visible in this branch is hidden in the other, so a recycled row never
        // carries visibility over from its previous item.
        if (item.worldRankIsInvisible == 1) {
            Glide.with(mContext).load(item.userHeadImg).transform(
                    new CenterCrop(),
                    new GlideCircleTransform(mContext)
            ).placeholder(R.drawable.default_head_img).into((ImageView) dealHelper.getView(R.id.iv_ranklistheadimg));
            dealHelper.setText(R.id.tv_ranklistusername, item.userNickname);
            dealHelper.setText(R.id.tv_ranklistaddress, item.userAddress);
            dealHelper.getView(R.id.tv_ranklistaddress).setVisibility(View.VISIBLE);


            // Null or empty constellation hides the view entirely.
            if (TextUtils.isEmpty(item.userConstellation)) {
                textConstellatioView.setVisibility(View.GONE);
            } else {
                // Each of the twelve names maps to its own start-side icon; any other non-empty
                // string keeps the row's previous icon but still shows the text.
                switch (item.userConstellation) {
                    case "白羊座":
                        // Passing 0 for top, end and bottom clears those drawables, leaving only
                        // the start icon.
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aries, 0, 0, 0);
                        break;
                    case "金牛座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_taurus, 0, 0, 0);
                        break;
                    case "双子座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_gemini, 0, 0, 0);
                        break;
                    case "巨蟹座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_cancer, 0, 0, 0);
                        break;
                    case "狮子座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_leo, 0, 0, 0);
                        break;
                    case "处女座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_virgo, 0, 0, 0);
                        break;
                    case "天秤座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_libra, 0, 0, 0);
                        break;
                    case "天蝎座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_scorpio, 0, 0, 0);
                        break;
                    case "射手座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_sagittarius, 0, 0, 0);
                        break;
                    case "摩羯座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_carpricornus, 0, 0, 0);
                        break;
                    case "水瓶座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aquarius, 0, 0, 0);
                        break;
                    case "双鱼座":
                        textConstellatioView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_pisces, 0, 0, 0);
                        break;
                }

                // For example "狮子座" is shown as "· 狮子座".
                textConstellatioView.setText(String.format("· %s", item.userConstellation));
                textConstellatioView.setVisibility(View.VISIBLE);
            }
            // Hidden only when both flags are non-zero; a zero userSuperVip shows the svip icon,
            // otherwise the vip icon.
            if (item.userSuperVip != 0 && item.userVip != 0) {
                dealHelper.getView(R.id.iv_ranklistuserviporsvip).setVisibility(View.GONE);
            } else {
                dealHelper.getView(R.id.iv_ranklistuserviporsvip).setVisibility(View.VISIBLE);
                if (item.userSuperVip == 0) {
                    dealHelper.setImageResource(R.id.iv_ranklistuserviporsvip, R.drawable.icon_user_svip);
                } else {
                    dealHelper.setImageResource(R.id.iv_ranklistuserviporsvip, R.drawable.icon_user_vip);
                }
            }
        } else {
            // Loaded without a transform or placeholder.
            Glide.with(mContext).load(R.drawable.icon_default_rabbit).into((ImageView) dealHelper.getView(R.id.iv_ranklistheadimg));
            dealHelper.setText(R.id.tv_ranklistusername, "魅力达人");
            // Address is hidden here; the profile branch sets it VISIBLE again for recycled
            // views.
            dealHelper.getView(R.id.tv_ranklistaddress).setVisibility(View.GONE);
            // Constellation and badge are hidden too, matching the address, so recycled rows from
            // the profile branch lose them.
            textConstellatioView.setVisibility(View.GONE);
            dealHelper.getView(R.id.iv_ranklistuserviporsvip).setVisibility(View.GONE);
        }
        // Shown in both branches.
        dealHelper.setText(R.id.tv_ranklistdiamondnum, String.valueOf(item.totalValue));
        // The displayed rank is the adapter position plus 4, so position 0 shows "4" and position
        // 5 shows "9".
        dealHelper.setText(R.id.tv_ranklistnum, String.valueOf(dealHelper.getAdapterPosition() + 4));
        // Taps on this layout reach the adapter's child-click listener.
        dealHelper.addOnClickListener(R.id.ly_jumbuserdetail);

    }
}
