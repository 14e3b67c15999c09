package com.torvania.miyou.greatplanner.planner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.i;
import com.torvania.miyou.R;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;

import java.util.List;

/**
 * Each row binds the same image and text; the item is not read.
 */
public class WorkContentAdapter extends c_2<Object, d_2> {

  public WorkContentAdapter(int layoutResId, List<Object> data) {
    super(layoutResId, data);
  }

  @Override
  protected void a(d_2 helper, Object item) {
    ImageView mIvHead = (ImageView) helper.a(R.id.iv_work_details_image_content);
    Glide.with(k_2).load(R.drawable.change_five_big)
        .transform(new i(), new RoundedCornersTransform(8))
        .into(mIvHead);
    helper.a(R.id.tv_work_details_image_label, "部分预览");
    // Rows are recycled, so the label's visibility is set on every bind, shown only for position
    // 0.
    helper.a(R.id.tv_work_details_image_label, helper.getLayoutPosition() == 0);
    helper.a(R.id.tv_work_details_content, "暴雨后的凉风吹走炙热的焦虑，橙色的黄昏相拥苏荷的夜晚，保持对生活的热爱，把每一天活得热血沸腾。");
  }
}
