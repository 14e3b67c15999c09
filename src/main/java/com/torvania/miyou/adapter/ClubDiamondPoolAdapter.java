/*
 * Renders club diamond pool history rows. The change category decides which avatar is shown and
 * the sign and colour of the amount. Every row also shows the nickname and a relative time from
 * TimeUtils.formatTimeAgo.
 */
package com.torvania.miyou.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ClubDiamondPoolBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

public class ClubDiamondPoolAdapter extends BaseQuickAdapter<ClubDiamondPoolBean, BaseViewHolder>{
    public ClubDiamondPoolAdapter(List<ClubDiamondPoolBean> data){
        super(R.layout.item_clubdiamondpool,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ClubDiamondPoolBean item) {
        // Category 36 shows the club icon with a negative amount. Category 40 shows the user's own
        // avatar with a positive amount. Each of the two has its own fixed colour, and any other
        // category sets neither the head image nor the amount in this call.
        switch (item.changeCategory){
            case 36:
                Glide.with(mContext).load(R.drawable.icon_club_head).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into((ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_group_value,"-"+item.value);
                helper.setTextColor(R.id.tv_group_value,Color.parseColor("#323233"));
                break;
            case 40:
                Glide.with(mContext).load(item.handImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into((ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_group_value,"+"+item.value);
                helper.setTextColor(R.id.tv_group_value, Color.parseColor("#EFB150"));
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_group_name,item.nickName);
        // Joining with "" gives setText a String, whatever type formatTimeAgo returns.
        helper.setText(R.id.tv_group_time,""+ TimeUtils.formatTimeAgo(item.changeTime));
    }
}
