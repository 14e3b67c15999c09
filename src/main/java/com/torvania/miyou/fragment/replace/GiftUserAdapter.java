/*
 * Binds each gift record to a list row: the sender's avatar loaded through Glide with a centre
 * crop and rounded corners, the nickname, the formatted send time, the gift name, and the count
 * with an "x" prefix.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.GiftUserBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

public class GiftUserAdapter extends BaseQuickAdapter<GiftUserBean, BaseViewHolder> {

    public GiftUserAdapter(int layoutResId, List<GiftUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftUserBean item) {
        ImageView headImage = helper.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(item.coverHeadImg)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(3))
                .placeholder(R.drawable.default_head)
                .into(headImage);
        helper.setText(R.id.tv_name, item.coverNickName);
        // An empty or null time falls back to "0", so parseLong always gets a string; a
        // non-numeric string would still throw NumberFormatException. The millisecond-or-second
        // value is then formatted as month, day, hour and minute.
        helper.setText(R.id.tv_time, TimeUtils.formatWithPattern(Long.parseLong(
                TextUtils.isEmpty(item.time) ? "0" : item.time
        ), "MM月dd日 HH:mm"));
        helper.setText(R.id.tv_gift_name, item.giftName);
        helper.setText(R.id.tv_gift_num, String.format("x%s", item.giftNum));
    }
}
