package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MEUGroupRecommendBean;

import java.util.List;

public class GroupRecommendAdapter extends com.b.a.a.a.c_2<MEUGroupRecommendBean, com.b.a.a.a.d_2> {
    public GroupRecommendAdapter(int layoutResId, List<MEUGroupRecommendBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(com.b.a.a.a.d_2 helper, MEUGroupRecommendBean item) {
        ImageView imageView = (ImageView) helper.a(R.id.iv_group_recommend);
        Glide.with(k_2).load(item.activitySmallImg)
                .g()
                .b(R.drawable.default_head_img)
                .into(imageView);
        helper.a(R.id.tv_group_recommend_label, item.activityClassify);
        helper.a(R.id.tv_group_recommend, item.activityName);
    }
}
