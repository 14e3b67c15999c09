/*
 * Renders one row per IM contact item, accepting a mixed list where each element may be a
 * V2TIMFriendInfo or a V2TIMGroupInfo. convert checks the runtime type of each item and fills the
 * same avatar and name views from whichever record it is; elements of any other type leave the row
 * views unchanged.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

public class ImInfoAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public ImInfoAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Both branches write to these two views, so the row layout must contain iv_head and
        // tv_name.
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        if (item instanceof V2TIMFriendInfo) {
            V2TIMFriendInfo friendInfo = (V2TIMFriendInfo) item;
            V2TIMUserFullInfo userFullInfo = friendInfo.getUserProfile();
            Glide.with(mContext)
                    .load(userFullInfo.getFaceUrl())
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.default_head)
                    .into(ivHead);
            // A non-empty friend remark wins over the profile nickname; e.g. remark "Bob" with
            // nickname "bob88" shows "Bob", while an empty or null remark shows "bob88".
            if (TextUtils.isEmpty(friendInfo.getFriendRemark())) {
                tvName.setText(userFullInfo.getNickName());
            } else {
                tvName.setText(friendInfo.getFriendRemark());
            }
        } else if (item instanceof V2TIMGroupInfo) {
            V2TIMGroupInfo groupInfo = (V2TIMGroupInfo) item;
            Glide.with(mContext)
                    .load(groupInfo.getFaceUrl())
                    .transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.default_head)
                    .into(ivHead);
            tvName.setText(groupInfo.getGroupName());
        }
    }
}
