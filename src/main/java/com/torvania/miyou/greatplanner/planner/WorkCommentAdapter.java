/*
 * Fills every comment row with one fixed avatar, name, time and text without reading the item, so
 * the size of the list alone decides how many identical comment rows appear.
 */
package com.torvania.miyou.greatplanner.planner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkCommentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

  public WorkCommentAdapter(int layoutResId, List<Object> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    ImageView mIvHead = (ImageView) helper.getView(R.id.iv_work_details_comment_head);
    // The default_head image is passed to placeholder on the load request, and the circle crop is applied to
    // the loaded image.
    Glide.with(mContext).load(R.drawable.change_five_big)
        .transform(new GlideCircleTransform(mContext))
        .placeholder(R.drawable.default_head)
        .into(mIvHead);
    // The item is never read, so each row shows this same name, time and content.
    helper.setText(R.id.tv_work_details_comment_name, "行走的荷尔蒙");
    helper.setText(R.id.tv_work_details_comment_time, "16:56");
    helper.setText(R.id.tv_work_details_comment_content, "暴雨后的凉风吹走炙热的焦虑，橙色的黄昏相拥苏荷的夜晚，保持对生活的热爱，把每一天活得热血沸腾。");
  }
}
