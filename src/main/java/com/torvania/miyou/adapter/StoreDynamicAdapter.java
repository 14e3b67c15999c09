/*
 * Binds each store comment as a card with a cover image, a title, a round header image, the user
 * name and a like count prefixed with "+". The cover is the first picture for picture posts or the
 * cover frame for videos, and the video tag is shown only for videos. Taps on the header and the
 * name are registered as child clicks, so the owner's BaseQuickAdapter item-child listener handles
 * them.
 */
package com.torvania.miyou.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.CountFormatUtils;
import com.torvania.miyou.util.DensityUtil2;

import java.util.List;

public class StoreDynamicAdapter extends BaseQuickAdapter<StoreCommentBean, BaseViewHolder> {

    public StoreDynamicAdapter(int layoutResId, @Nullable List<StoreCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCommentBean item) {
        ImageView imageView = helper.getView(R.id.iv_store_dynamic);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // Heights alternate by layout position: position 0 gives 1 % 2 = 1 and 167dp, and position
        // 1 gives 2 % 2 = 0 and 197dp, so odd positions are the taller ones.
        if ((helper.getLayoutPosition() + 1) % 2 == 0) {
            layoutParams.height = DensityUtil2.dp2px(mContext, 197);
        } else {
            layoutParams.height = DensityUtil2.dp2px(mContext, 167);
        }
        imageView.setLayoutParams(layoutParams);
        // Stays null when a picture post has no images or fileType is neither 0 nor 1; Glide then
        // shows default_back in place of the picture.
        String cover = null;
        //0是图片
        if (item.fileType == 0 && item.imgList != null && item.imgList.size() > 0) {
            cover = item.imgList.get(0);
            helper.setVisible(R.id.iv_video_tag, false);
        //1是视频
        } else if (item.fileType == 1) {
            cover = item.fileCoverImg;
            helper.setVisible(R.id.iv_video_tag, true);
        }
        Glide.with(mContext)
                .load(cover)
                .placeholder(R.drawable.default_back)
                .error(R.drawable.default_back)
                .into(imageView);
        helper.setText(R.id.tv_store_dynamic_title, item.title);
        ImageView ivHeader = helper.getView(R.id.iv_header);
        // CenterCrop runs before the circle transform, so the picture is first cut to fill the
        // view and then clipped round.
        Glide.with(mContext)
                .load(cover)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_back)
                .error(R.drawable.default_back)
                .into(ivHeader);
        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.snv_num, String.format("+%s", CountFormatUtils.format(item.goodNum)));
        helper.addOnClickListener(new int[]{R.id.iv_header, R.id.tv_name});
    }
}
