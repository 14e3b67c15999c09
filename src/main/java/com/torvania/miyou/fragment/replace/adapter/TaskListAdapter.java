/*
 * Binds MaskTaskBean items into rows of a task list through the quick-adapter base class, which
 * inflates the layout and calls convert for each bound item. Avatar, theme and reward images are
 * loaded by Glide with circle or rounded-corner transforms. The enrolment count is rendered as
 * two-colour HTML text. Two child views are registered so taps on them reach the adapter's
 * child-click listener.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.text.Html;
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

public class TaskListAdapter extends BaseQuickAdapter<MaskTaskBean, BaseViewHolder> {
    public TaskListAdapter(List<MaskTaskBean> data) {
        // The row layout passed here is inflated for every item; the list becomes the base
        // adapter's data.
        super(R.layout.item_newtasklist, data);
    }

    @Override
    protected void convert(BaseViewHolder dealHelper, MaskTaskBean item) {
        Glide.with(mContext).load(item.t_handImg).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head).into((ImageView) dealHelper.getView(R.id.iv_tasklistheadimg));
        // A fixed bundled drawable, cropped first and then given corners of radius 10, so every
        // row shows the same theme art.
        Glide.with(mContext).load(R.drawable.ic_mask_task_image).transform(
                new CenterCrop(),
                new RoundedCornersTransform(10)).into((ImageView) dealHelper.getView(R.id.iv_theme));
        // Tag is visible for every t_type except 0.
        dealHelper.getView(R.id.iv_theme_tag).setVisibility(item.t_type== 0?View.GONE:View.VISIBLE);
        dealHelper.setText(R.id.tv_tasklistusername, item.t_nickName);
        // Only 0 and 1 set an icon; other values leave the recycled view's previous image in
        // place.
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
        // The enrolled count and the "/total" part get separate colours, e.g. enrollNo 3 and
        // t_people_number 10 render as "3" followed by "/10" in a darker colour.
        dealHelper.setText(R.id.tv_tasknum, Html.fromHtml("<font color=\"#FFC561\">" + item.enrollNo + "</font><font color=\"#2A2828\">/" + item.t_people_number + "</font>"));
        // Creation time is parsed from the bean's string and shown as a relative age after the
        // label.
        dealHelper.setText(R.id.tv_taskcreatime, "创建时间:" + TimeUtils.formatTimeAgo(TimeUtils.parseDateTime(item.t_createtime)));

        // Hidden only when both flags are non-zero; a zero userSuperVip shows the svip icon, and
        // otherwise, since userVip must then be zero, the vip icon.
        if (item.userSuperVip != 0 && item.userVip != 0) {
            dealHelper.getView(R.id.iv_showtaskvip).setVisibility(View.GONE);
        } else {
            dealHelper.getView(R.id.iv_showtaskvip).setVisibility(View.VISIBLE);
            if (item.userSuperVip == 0) {
                dealHelper.setImageResource(R.id.iv_showtaskvip, R.drawable.icon_user_svip);
            } else {
                dealHelper.setImageResource(R.id.iv_showtaskvip, R.drawable.icon_user_vip);
            }
        }
        // Both ids report through the child-click listener, so the handler must check which view
        // was tapped.
        dealHelper.addOnClickListener(R.id.ly_jumtaskdetail);
        dealHelper.addOnClickListener(R.id.btn_gototaskdetail);
    }
}
