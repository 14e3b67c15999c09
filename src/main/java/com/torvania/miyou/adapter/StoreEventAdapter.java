/*
 * Shows store activities, each with a cropped, rounded cover image, the activity name and its
 * start and end times. The times are shown exactly as the bean holds them, followed by the
 * suffixes "开始" (start) and "结束" (end).
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreEventBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

public class StoreEventAdapter extends BaseQuickAdapter<StoreEventBean, BaseViewHolder> {
    public StoreEventAdapter(List<StoreEventBean> data) {
        super(R.layout.item_baractivity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreEventBean item) {
        // No placeholder is set, so the image view stays blank until the cover finishes loading.
        Glide.with(mContext).load(item.activityImg).transform(new CenterCrop(), new RoundedCornersTransform(10)).into((ImageView) helper.getView(R.id.iv_activityimg));
        helper.setText(R.id.tv_activityname, item.activityName);
        helper.setText(R.id.tv_starttime, item.beginTime + "开始");
        helper.setText(R.id.tv_endtime, item.endTime + "结束");
    }
}
