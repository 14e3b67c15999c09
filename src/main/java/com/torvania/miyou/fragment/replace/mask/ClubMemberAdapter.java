/*
 * Binds one entry of the club member grid according to its operationType. Type 0 is a real member
 * and loads the avatar through Glide with a circle transform and the nickname. Types 1 and 2 are
 * action tiles that share the add icon, labelled "添加成员" (add member) and "成员管理" (member
 * management).
 */
package com.torvania.miyou.fragment.replace.mask;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class ClubMemberAdapter extends c_2<MaskDetailsUserBean, d_2> {

    public ClubMemberAdapter(int layoutResId, @Nullable List<MaskDetailsUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(d_2 helper, MaskDetailsUserBean item) {
        ImageView imageView = (ImageView) helper.a(R.id.iv_head);
        // Any operationType other than 0, 1 or 2 leaves both the image and the name untouched by
        // this method.
        if (item.operationType == 0) {
            Glide.b(k_2)
                    .a(item.userHeadImg)
                    .a(new GlideCircleTransform(k_2))
                    .b(R.drawable.default_head)
                    .a(imageView);
            helper.a(R.id.tv_name, item.userNickName);
        } else if (item.operationType == 1) {
            imageView.setImageResource(R.drawable.ic_club_details_member_add);
            helper.a(R.id.tv_name, "添加成员");
        } else if (item.operationType == 2) {
            imageView.setImageResource(R.drawable.ic_club_details_member_add);
            helper.a(R.id.tv_name, "成员管理");
        }
    }


}
