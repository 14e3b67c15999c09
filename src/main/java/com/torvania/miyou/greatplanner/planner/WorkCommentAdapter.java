package com.torvania.miyou.greatplanner.planner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;

import java.util.List;

/**
 * Every row shows the same avatar, name, time and text; the item is not read.
 */
public class WorkCommentAdapter extends c_2<Object, d_2> {

  public WorkCommentAdapter(int layoutResId, List<Object> data) {
    super(layoutResId, data);
  }

  @Override
  protected void a(d_2 helper, Object item) {
    ImageView mIvHead = (ImageView) helper.a(R.id.iv_work_details_comment_head);
    // The default_head image is passed to b on the load request, and the circle crop is applied to
    // the loaded image.
    Glide.with(k_2).load(R.drawable.change_five_big)
        .transform(new GlideCircleTransform(k_2))
        .b(R.drawable.default_head)
        .into(mIvHead);
    helper.a(R.id.tv_work_details_comment_name, "行走的荷尔蒙");
    helper.a(R.id.tv_work_details_comment_time, "16:56");
    helper.a(R.id.tv_work_details_comment_content, "暴雨后的凉风吹走炙热的焦虑，橙色的黄昏相拥苏荷的夜晚，保持对生活的热爱，把每一天活得热血沸腾。");
  }
}
