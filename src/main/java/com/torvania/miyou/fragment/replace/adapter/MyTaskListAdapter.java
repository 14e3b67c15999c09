/*
 * Fills each row of a task list from a MaskTaskBean through the quick-adapter base class, which
 * inflates the row layout and calls convert for every item it binds. Images load through Glide
 * with circle or rounded-corner transforms. Text fields are set directly from the bean. Two child
 * views are registered as click targets so the adapter's child-click listener receives taps on
 * them.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskTaskBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

public class MyTaskListAdapter extends BaseQuickAdapter<MaskTaskBean, BaseViewHolder> {
    public MyTaskListAdapter(List<MaskTaskBean> data) {
        // The layout id is inflated for every row, and the data list is handed to the base
        // adapter, which owns it from then on.
        super(R.layout.item_newmytasklist, data);
    }


    @Override
    protected void convert(BaseViewHolder dealHelper, MaskTaskBean item) {
        Glide.with(mContext).load(item.t_handImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into((ImageView) dealHelper.getView(R.id.iv_tasklistheadimg));
        // The theme image is always the same bundled drawable; CenterCrop runs before the corner
        // transform, so the radius of 10 rounds the already cropped bitmap.
        Glide.with(mContext).load(R.drawable.ic_mask_task_image).transform(
                new CenterCrop(),
                new RoundedCornersTransform(10)).into((ImageView) dealHelper.getView(R.id.iv_theme));
        // Any t_type other than 0 shows the tag.
        dealHelper.getView(R.id.iv_theme_tag).setVisibility(item.t_type == 0?View.GONE:View.VISIBLE);
        dealHelper.setText(R.id.tv_tasklistusername, item.t_nickName);
        // Sex values other than 0 or 1 set no icon, so a recycled row keeps whatever icon it had
        // before.
        switch (item.t_sex) {
            case 0:
                dealHelper.setImageResource(R.id.iv_tasklistusersex, R.drawable.icon_meet_woman);
                break;
            case 1:
                dealHelper.setImageResource(R.id.iv_tasklistusersex, R.drawable.icon_meet_man);
                break;
        }
        dealHelper.setText(R.id.tv_tasklistuserage, String.valueOf(item.t_age) + "岁");

        dealHelper.setText(R.id.tv_tasklistdes, item.t_content);

        Glide.with(mContext).load(item.t_gift_still_url).transform(
                new CenterCrop(),
                new GlideCircleTransform(mContext)).placeholder(R.drawable.ic_mask_task_rose).into((ImageView) dealHelper.getView(R.id.iv_tasklistreward));
        dealHelper.setText(R.id.tv_tasklistrewardnum, String.valueOf(item.t_gold));
        // The button shows enrolled over required, for example enrollNo 3 and t_people_number 10
        // give "3/10".
        dealHelper.setText(R.id.btn_gototaskdetail, String.format("%s/%s", item.enrollNo, item.t_people_number));
        // The stored creation time is parsed first and then rendered as a relative age behind the
        // fixed label.
        dealHelper.setText(R.id.tv_taskcreatime, "创建时间:" + TimeUtils.formatTimeAgo(TimeUtils.parseDateTime(item.t_createtime)));

        // The badge is hidden only when both flags are non-zero; otherwise a zero userSuperVip
        // picks the svip icon, and a zero userVip alone picks the vip icon, e.g. userSuperVip 1
        // with userVip 0 shows the vip icon.
        if (item.userSuperVip != 0 && item.userVip != 0) {
            dealHelper.getView(R.id.iv_mytaskvip).setVisibility(View.GONE);
        } else {
            dealHelper.getView(R.id.iv_mytaskvip).setVisibility(View.VISIBLE);
            if (item.userSuperVip == 0) {
                dealHelper.setImageResource(R.id.iv_mytaskvip, R.drawable.icon_user_svip);
            } else {
                dealHelper.setImageResource(R.id.iv_mytaskvip, R.drawable.icon_user_vip);
            }
        }

        // Both taps go to the adapter's child-click listener, which tells them apart by view id.
        dealHelper.addOnClickListener(R.id.btn_gototaskdetail);
        dealHelper.addOnClickListener(R.id.ly_jumtaskdetail);
    }
}
