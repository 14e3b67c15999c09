/*
 * Binds one entry of the club member grid according to its operationType. Type 0 is a real member
 * and loads the avatar through Glide with a circle transform and the nickname. Types 1 and 2 are
 * action tiles that share the add icon, labelled "添加成员" (add member) and "成员管理" (member
 * management).
 */
package com.torvania.miyou.fragment.replace.mask;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class ClubMemberAdapter extends BaseQuickAdapter<MaskDetailsUserBean, BaseViewHolder> {

    public ClubMemberAdapter(int layoutResId, @Nullable List<MaskDetailsUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaskDetailsUserBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_head);
        // Any operationType other than 0, 1 or 2 leaves both the image and the name untouched by
        // this method.
        if (item.operationType == 0) {
            Glide.with(mContext)
                    .load(item.userHeadImg)
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.default_head)
                    .into(imageView);
            helper.setText(R.id.tv_name, item.userNickName);
        } else if (item.operationType == 1) {
            imageView.setImageResource(R.drawable.ic_club_details_member_add);
            helper.setText(R.id.tv_name, "添加成员");
        } else if (item.operationType == 2) {
            imageView.setImageResource(R.drawable.ic_club_details_member_add);
            helper.setText(R.id.tv_name, "成员管理");
        }
    }


}
