/*
 * Binds a list of activity entries to rows built from item_new_store_party_layout. Each row gets a
 * category tag, an introduction, a picture, a name and a status-dependent time line from its
 * ActivitsBean. The detail card is registered as a child click, so the list's owner decides what a
 * tap does.
 */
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
        // An empty category hides the tag instead of leaving a blank chip; both branches set
        // visibility because rows are recycled.
        if (TextUtils.isEmpty(item.activityClassify)) {
            helper.getView(R.id.tv_activityclassify).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_activityclassify).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_activityclassify, item.activityClassify);
        }
        if (!TextUtils.isEmpty(item.activityIntroduce)) {
            helper.setText(R.id.tv_activityIntroduce, item.activityIntroduce);
        } else {
            // A missing introduction is replaced by a fixed placeholder text, so the field never
            // stays blank.
            helper.setText(R.id.tv_activityIntroduce, "暂无活动介绍");
        }
        // Prefers the small image and falls back to the full image only when the small one is
        // empty.
        Glide.with(mContext).load(TextUtils.isEmpty(item.activitySmallImg) ? item.activityImg : item.activitySmallImg).placeholder(R.drawable.default_back).into((ImageView) helper.getView(R.id.iv_activitypic));
        helper.setText(R.id.tv_activityname, item.activityName);
        // Status 0 shows the end time, 1 a fixed ended text and 2 the start time; any other value
        // leaves the text as the recycled row had it.
        switch (item.activityStatus) {
            case 0:
                helper.setText(R.id.tv_endtime, item.endTime + "结束");
                break;
            case 1:
                helper.setText(R.id.tv_endtime, "已结束");
                break;
            case 2:
                helper.setText(R.id.tv_endtime, item.beginTime + "开始");
                break;
            default:
                break;
        }
        helper.addOnClickListener(new int[]{R.id.cd_jumbactivitydetail});
    }
}
