/*
 * Lists club members by contribution. Each row shows a circular avatar, the nickname and "总贡献值"
 * followed by devoteValue. The first three positions show a medal image instead of a number, and
 * later positions show their 1-based rank as text. Taps on rl_jumuserdetail go to
 * BaseQuickAdapter's child-click listener.
 */
package com.torvania.miyou.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ContributionRankBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

//俱乐部排名适配器
public class ContributionRankAdapter extends BaseQuickAdapter<ContributionRankBean, BaseViewHolder> {
    public ContributionRankAdapter(List<ContributionRankBean> data){
        super(R.layout.item_clublist,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ContributionRankBean item) {
        Glide.with(mContext).load(item.userHeadImg).transform(new CenterCrop(),new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head_img).into((ImageView) helper.getView(R.id.iv_clubuserhead));
        helper.setText(R.id.tv_clubusercontribution,"总贡献值"+item.devoteValue);
        helper.setText(R.id.tv_clubusername,item.userNickName);
        // The rank comes from the holder's position, so it follows list order, not any field in
        // the bean.
        int position=helper.getPosition();
        // Positions 0 to 2 get a medal drawable. Both rank views have their visibility set on
        // every bind, so a recycled row never shows a medal and a number together.
        if(position<=2){
            helper.getView(R.id.iv_clubuserlist).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_clubuserlist).setVisibility(View.GONE);
            switch (position){
                case 0:
                    Glide.with(mContext).load(R.drawable.icon_clublist_one).into((ImageView) helper.getView(R.id.iv_clubuserlist));
                    break;
                case 1:
                    Glide.with(mContext).load(R.drawable.icon_clublist_two).into((ImageView) helper.getView(R.id.iv_clubuserlist));
                    break;
                case 2:
                    Glide.with(mContext).load(R.drawable.icon_clublist_three).into((ImageView) helper.getView(R.id.iv_clubuserlist));
                    break;
                default:
                    break;
            }
            Glide.with(mContext).load(item.userHeadImg).transform(new CenterCrop(),new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head_img).into((ImageView) helper.getView(R.id.iv_clubuserhead));
            helper.setText(R.id.tv_clubusercontribution,"总贡献值"+item.devoteValue);
            helper.setText(R.id.tv_clubusername,item.userNickName);
        }else{
            helper.getView(R.id.iv_clubuserlist).setVisibility(View.GONE);
            helper.getView(R.id.tv_clubuserlist).setVisibility(View.VISIBLE);
            // The text rank is 1-based, so position 3 shows "4".
            helper.setText(R.id.tv_clubuserlist,String.valueOf(position+1));
        }
        helper.addOnClickListener(R.id.rl_jumuserdetail);
    }
}
