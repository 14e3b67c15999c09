/*
 * Shows each topic as a single text row holding its name; BaseQuickAdapter supplies the list
 * storage, the view holders and the layout given to the constructor.
 */
package com.torvania.miyou.fragment.replace;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.TopicBean;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<TopicBean, BaseViewHolder> {

    public TopicAdapter(int layoutResId, List<TopicBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicBean item) {
        helper.setText(R.id.tv_topic_content, item.topicName);
    }
}
