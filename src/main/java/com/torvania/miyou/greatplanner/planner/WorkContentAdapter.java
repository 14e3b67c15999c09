/*
 * Shows one image row per item, with the image centre-cropped and rounded, a preview label visible
 * only on the first row, and a fixed content text; the item itself is never read.
 */
package com.torvania.miyou.greatplanner.planner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkContentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

  public WorkContentAdapter(int layoutResId, List<Object> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    ImageView mIvHead = (ImageView) helper.getView(R.id.iv_work_details_image_content);
    // The crop runs before the rounding, so the rounded corners fall on the visible, cropped
    // image.
    Glide.with(mContext).load(R.drawable.change_five_big)
        .transform(new CenterCrop(), new RoundedCornersTransform(8))
        .into(mIvHead);
    helper.setText(R.id.tv_work_details_image_label, "部分预览");
    // setGone shows the view when its flag is true, so the label appears only at layout position 0
    // and is gone on every later row.
    helper.setGone(R.id.tv_work_details_image_label, helper.getLayoutPosition() == 0);
    helper.setText(R.id.tv_work_details_content, "暴雨后的凉风吹走炙热的焦虑，橙色的黄昏相拥苏荷的夜晚，保持对生活的热爱，把每一天活得热血沸腾。");
  }
}
