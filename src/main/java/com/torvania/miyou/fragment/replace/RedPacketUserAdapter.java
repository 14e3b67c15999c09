/*
 * Binds one row per user who grabbed a red packet: avatar, nickname, grab time, amount in
 * diamonds, and a marker shown when that user got the largest share.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.RedPacketUserBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

public class RedPacketUserAdapter extends BaseQuickAdapter<RedPacketUserBean, BaseViewHolder> {

    public RedPacketUserAdapter(int layoutResId, List<RedPacketUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPacketUserBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(item.robUserHeadImg)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(3))
                .placeholder(R.drawable.default_head)
                .into(ivHead);
        helper.setText(R.id.tv_name, item.robUserNickName);
        // An empty or null robTime becomes 0 before parsing; a non-numeric value makes
        // Long.parseLong throw NumberFormatException.
        long time = Long.parseLong(TextUtils.isEmpty(item.robTime) ? "0" : item.robTime);
        // The pattern gives month and day followed by 24-hour hours and minutes.
        helper.setText(R.id.tv_time, TimeUtils.formatWithPattern(time, "M月d日 HH:mm"));
        // e.g. robAmount 50 shows "50钻".
        helper.setText(R.id.tv_money, String.format("%s钻", item.robAmount));
        helper.setVisible(R.id.tv_max, item.isMax);
    }

}
