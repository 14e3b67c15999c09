/*
 * Fills a refund-image grid where each cell is either an uploaded picture with a delete button or
 * an empty add slot showing an upload prompt or count.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.OrderApplyRefundBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

public class RefundImageAdapter extends BaseQuickAdapter<OrderApplyRefundBean, BaseViewHolder> {
    public RefundImageAdapter(int layoutResId, List<OrderApplyRefundBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderApplyRefundBean item) {
        ImageView ivImg = helper.getView(R.id.iv_img);
        // No image path marks the add slot: selectMaxNum 3 shows the upload prompt with its
        // three-image limit, any other value a count such as "2/3".
        if (TextUtils.isEmpty(item.imagePath)) {
            helper.setText(R.id.tv_select_num, item.selectMaxNum == 3 ? "上传图片\n(最多3张)" : String.format("%s/3", item.selectMaxNum));
            // setGone(id, true) makes the view visible and false hides it, so each branch shows
            // either the add slot or the image with its delete icon.
            helper.setGone(R.id.ll_select, true);
            ivImg.setVisibility(View.GONE);
            helper.setGone(R.id.iv_delete, false);
        } else {
            Glide.with(mContext).load(item.imagePath).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(4)).into(ivImg);
            ivImg.setVisibility(View.VISIBLE);
            helper.setGone(R.id.iv_delete, true);
            helper.setGone(R.id.ll_select, false);
        }
        // Registers the delete icon for item-child clicks, delivered to the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(new int[]{R.id.iv_delete});
    }
}
