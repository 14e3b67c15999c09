/*
 * Lists clubs in a ranking, each row showing a circular head image, the club name, its total
 * contribution value, a rank-change indicator and the current rank as a medal image or a number.
 * rankStatus drives the change indicator and nowRank the rank display. Taps on the row's jump area
 * are reported as child clicks.
 */
package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.HomeClubListBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class HomeClubListAdapter extends BaseQuickAdapter<HomeClubListBean, BaseViewHolder> {

    public HomeClubListAdapter(List<HomeClubListBean> data) {
        super(R.layout.item_homeclublist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeClubListBean item) {

        Glide.with(mContext).load(item.roomHeadImg).transform(new CenterCrop(), new GlideCircleTransform(
                mContext)
        ).placeholder(R.drawable.default_head_img).into((ImageView) helper.getView(R.id.iv_homeclubhead));
        // The label "总贡献值" is placed before the number, so totalDevote 120 gives "总贡献值120".
        helper.setText(R.id.tv_club_totaldevote, "总贡献值" + item.totalDevote);
        helper.setText(R.id.tv_homeclubname, item.roomName);

        // rankStatus 0 hides the whole change block; a positive value shows the red up icon with a
        // plus sign, and a negative value shows the green down icon.
        if (item.rankStatus == 0) {
            helper.getView(R.id.ly_clubrankstatu).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ly_clubrankstatu).setVisibility(View.VISIBLE);
            if (item.rankStatus > 0) {
                helper.setTextColor(R.id.tv_club_statusrank, mContext.getResources().getColor(R.color.red_FD4E3D));
                helper.setImageResource(R.id.iv_clubrank, R.drawable.icon_club_rank_up);
                // Example: 5 gives "+5"; in the else branch -3 gives "-3", because the minus sign
                // comes from the number itself.
                helper.setText(R.id.tv_club_statusrank, String.valueOf("+" + item.rankStatus));
            }else{
                helper.setTextColor(R.id.tv_club_statusrank, mContext.getResources().getColor(R.color.green_30DC86));
                helper.setImageResource(R.id.iv_clubrank, R.drawable.icon_club_rank_down);
                helper.setText(R.id.tv_club_statusrank, String.valueOf(item.rankStatus));
            }
        }


        // Ranks 1 to 3 use medal images. A rank of 0 or below also takes this branch but matches
        // no case, so the image is hidden.
        if (item.nowRank <= 3) {
            helper.getView(R.id.iv_homeclulist).setVisibility(View.VISIBLE);
            // When nowRank is 0 or below, this also hides the number text, so the row shows no
            // rank at all.
            helper.getView(R.id.tv_homeclublist).setVisibility(View.GONE);
            switch (item.nowRank) {
                case 1:
                    // Medal drawables are loaded through Glide like URLs, so the new load replaces
                    // any earlier request on the recycled ImageView.
                    Glide.with(mContext).load(R.drawable.icon_clublist_one).into((ImageView) helper.getView(R.id.iv_homeclulist));
                    break;
                case 2:
                    Glide.with(mContext).load(R.drawable.icon_clublist_two).into((ImageView) helper.getView(R.id.iv_homeclulist));
                    break;
                case 3:
                    Glide.with(mContext).load(R.drawable.icon_clublist_three).into((ImageView) helper.getView(R.id.iv_homeclulist));
                    break;
                default:
                    helper.getView(R.id.iv_homeclulist).setVisibility(View.GONE);
                    break;
            }
        } else {
            helper.getView(R.id.iv_homeclulist).setVisibility(View.GONE);
            helper.getView(R.id.tv_homeclublist).setVisibility(View.VISIBLE);
            // Ranks above 3 are shown as plain text, so rank 7 gives "7".
            helper.setText(R.id.tv_homeclublist, String.valueOf(item.nowRank));
        }
        helper.addOnClickListener(new int[]{R.id.rl_jumpclubdetail});
    }
}
