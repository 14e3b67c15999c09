/*
 * Binds group members to rows, each with a selection mark, round avatar, nickname and role tag.
 * Each bean's isSelect flag is applied through setSelected on the mark's ImageView, so a
 * state-based drawable can reflect it.
 */
package com.torvania.miyou.fragment.replace;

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

public class MemberAdapter extends BaseQuickAdapter<MaskDetailsUserBean, BaseViewHolder> {
    
    public MemberAdapter(int layoutResId, List<MaskDetailsUserBean> data) {
        super(layoutResId, data);
    }
    
    @Override
    protected void convert(BaseViewHolder holder, MaskDetailsUserBean model) {
        ImageView selectIv = holder.getView(R.id.iv_select);
        selectIv.setSelected(model.isSelect);
        ImageView iconIv = holder.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(model.userHeadImg)
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head)
                .into(iconIv);
        holder.setText(R.id.tv_name,model.userNickName);
        TextView roleTv = holder.getView(R.id.tv_role);
        // Only identities above 1 show a tag. 2 shows the administrator text and 3 the group-owner
        // text, each with its own background. 1 and below hide the tag with GONE, so it takes no
        // space.
        if (model.userIdentity>1){
            if (model.userIdentity == 2){
                roleTv.setText("管理员");
                roleTv.setBackgroundResource(R.drawable.shape_8da27d_round_corner_2_bg);
            }else if (model.userIdentity == 3){
                roleTv.setText("群主");
                roleTv.setBackgroundResource(R.drawable.shape_ffc93d_round_corner_2_bg);
            }
            roleTv.setVisibility(View.VISIBLE);
        }else {
            roleTv.setVisibility(View.GONE);
        }
    }
}
