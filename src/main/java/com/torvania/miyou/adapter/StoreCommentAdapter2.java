/*
 * Renders each StoreCommentBean as a card with a round avatar, user name, city, title, like
 * counter, like icon and cover image. Cover image, avatar and like state are picked per bean
 * inside convert. Taps on the card, the like counter, the avatar and the name go to the adapter's
 * child-click listener and are not handled here.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.hch.thumbsuplib.ThumbsUpCountView;

import java.util.List;

public class StoreCommentAdapter2 extends BaseQuickAdapter<StoreCommentBean, BaseViewHolder> {


    public StoreCommentAdapter2(List<StoreCommentBean> selectlist) {
        super(R.layout.item_store_goodcollection, selectlist);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreCommentBean bean) {

        // CenterCrop runs before the circle transform, so the avatar first fills the square and is
        // then masked round. default_head shows until the image loads.
        Glide.with(mContext).load(bean.userImg).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head)
                .into((ImageView) holder.getView(R.id.iv_userheadpic));

        holder.setText(R.id.tv_username, bean.userName);
        holder.setText(R.id.tv_storeaddress, bean.city);
        holder.setText(R.id.tv_storename, bean.title);
        ThumbsUpCountView thumbsUpCountView = (ThumbsUpCountView) holder.getView(R.id.th_clickgif);

        // likeExplore 0 puts the counter in its liked state with the liked icon, and 1 puts it in
        // the not-liked state. Any other value touches neither view, so a recycled row keeps its
        // previous like state.
        switch (bean.likeExplore) {
            case 0:
                thumbsUpCountView.setThumbUpState(true, (int) bean.getGoodNum());
                holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                break;
            case 1:
                thumbsUpCountView.setThumbUpState(false,(int) bean.getGoodNum());
                holder.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                break;
        }

         // For images (fileType 0) the cover is the first image in imgList, and for video
         // (fileType 1) it is fileCoverImg. Any other type, or an empty or null image list, leaves
         // coverUrl null.
         String coverUrl = null;
        if (bean.fileType == 0) {
            //0是图片
            if (bean.imgList != null && bean.imgList.size()>0) {
                coverUrl = bean.imgList.get(0);
            }
        }else if (bean.fileType == 1) {
            //视频
            coverUrl = bean.fileCoverImg;
        }
        Glide.with(mContext).load(coverUrl).placeholder(R.drawable.default_back).into((ImageView) holder.getView(R.id.iv_storecoverimg));

        holder.addOnClickListener(R.id.cv_jumstoredetails,R.id.th_clickgif,R.id.iv_userheadpic,R.id.tv_username);
    }

}
