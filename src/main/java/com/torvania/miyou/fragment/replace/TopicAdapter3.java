/*
 * Binds each TopicBean into a BaseQuickAdapter row: Glide loads the topic image, center-crops it,
 * then applies RoundedCornersTransform with argument 10, and topicName is set as the row's text.
 */
package com.torvania.miyou.fragment.replace;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

public class TopicAdapter3 extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public TopicAdapter3(int layoutResId, List<TopicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {

        ImageView image = helper.getView(R.id.iv_t_theme);
        // Glide applies these transformations in the order given, so the bitmap is cropped to fill
        // the view before its corners are rounded.
        Glide.with(mContext).load(item.topicImg).transform(new CenterCrop(), new RoundedCornersTransform(10)).into(image);

        helper.setText(R.id.tv_t_content, item.topicName);

    }
}
