package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ActivitsBean;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ActivityPartyAdapter extends BaseQuickAdapter<ActivitsBean, BaseViewHolder> {
    public ActivityPartyAdapter(List<ActivitsBean> list) {
        super(R.layout.item_new_store_party_layout, list);
    }


    @Override
    protected void convert(BaseViewHolder helper, ActivitsBean item) {
        if (TextUtils.isEmpty(item.activityClassify)) {
            helper.a(R.id.tv_activityclassify).setVisibility(View.GONE);
        } else {
            helper.a(R.id.tv_activityclassify).setVisibility(View.VISIBLE);
            helper.a(R.id.tv_activityclassify, item.activityClassify);
        }
        if (!TextUtils.isEmpty(item.activityIntroduce)) {
            helper.a(R.id.tv_activityIntroduce, item.activityIntroduce);
        } else {
            helper.a(R.id.tv_activityIntroduce, "暂无活动介绍");
        }
        Glide.b(mContext).a(TextUtils.isEmpty(item.activitySmallImg) ? item.activityImg : item.activitySmallImg).b(R.drawable.default_back).a((ImageView) helper.a(R.id.iv_activitypic));
        helper.a(R.id.tv_activityname, item.activityName);
        switch (item.activityStatus) {
            case 0:
                helper.a(R.id.tv_endtime, item.endTime + "结束");
                break;
            case 1:
                helper.a(R.id.tv_endtime, "已结束");
                break;
            case 2:
                helper.a(R.id.tv_endtime, item.beginTime + "开始");
                break;
            default:
                break;
        }
        helper.a(new int[]{R.id.cd_jumbactivitydetail});
    }
}
