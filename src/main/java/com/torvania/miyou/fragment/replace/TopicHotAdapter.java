/*
 * Binds each TopicBean to a row by loading topicImg into the image view and showing topicName as
 * text; the row layout comes from the constructor.
 */
package com.torvania.miyou.fragment.replace;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.helper.ImageLoader;

import java.util.List;

/**
 * 热门话题 / 趣味话题: 话题图片和名称
 */
public class TopicHotAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public TopicHotAdapter(int layoutResId, List<TopicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        // The view is cast to ImageView, so the row layout must use an ImageView for iv_topic_img.
        ImageLoader.loadImage(mContext, item.topicImg, (ImageView) helper.getView(R.id.iv_topic_img));
        helper.setText(R.id.tv_topic_content, item.topicName);
    }
}
