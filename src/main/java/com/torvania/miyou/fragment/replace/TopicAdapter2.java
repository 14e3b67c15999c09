/*
 * Binds topic tiles: a cropped, rounded cover image, the topic name, and a new-tag icon.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

public class TopicAdapter2 extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public TopicAdapter2(int layoutResId, List<TopicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicBean item) {
        ImageView ivThemeTopic = helper.getView(R.id.iv_theme_topic);
        ImageView ivNewTag = helper.getView(R.id.iv_new_tag);
        // CenterCrop fills the view before the corner transform runs, so images of any aspect
        // ratio get the same rounded tile.
        Glide.with(mContext).load(item.topicImg).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(10)).into(ivThemeTopic);
        helper.setText(R.id.tv_topic_content, item.topicName);
        // Only isNew equal to 1 shows the tag; any other value hides it, and visibility is reset
        // on each bind for recycled rows.
        ivNewTag.setVisibility(item.isNew == 1 ? View.VISIBLE : View.GONE);
    }

}
