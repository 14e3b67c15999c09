package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.hch.thumbsuplib.ThumbsUpCountView;

import java.util.List;

public class StoreCommentAdapter2 extends c_2<StoreCommentBean, d_2> {


    public StoreCommentAdapter2(List<StoreCommentBean> selectlist) {
        super(R.layout.item_store_goodcollection, selectlist);
    }

    @Override
    protected void a(d_2 holder, StoreCommentBean bean) {

        Glide.with(k_2).load(bean.userImg).a(new com.bumptech.glide.load.resource.bitmap.i(), new GlideCircleTransform(k_2)).b(R.drawable.default_head)
                .into((ImageView) holder.a(R.id.iv_userheadpic));

        holder.a(R.id.tv_username, bean.userName);
        holder.a(R.id.tv_storeaddress, bean.city);
        holder.a(R.id.tv_storename, bean.title);
        ThumbsUpCountView thumbsUpCountView = (ThumbsUpCountView) holder.a(R.id.th_clickgif);

        // Only likeExplore values 0 and 1 update the thumbs view and icon; any other value leaves
        // the recycled row's previous state in place.
        switch (bean.likeExplore) {
            case 0:
                thumbsUpCountView.a(true, (int) bean.getGoodNum());
                holder.a(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                break;
            case 1:
                thumbsUpCountView.a(false,(int) bean.getGoodNum());
                holder.a(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                break;
        }

         // The cover starts null so an image post with no pictures, or an unknown fileType, loads
         // nothing and shows the default_back placeholder.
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
        Glide.with(k_2).load(coverUrl).b(R.drawable.default_back).into((ImageView) holder.a(R.id.iv_storecoverimg));

        // Registers these views for the adapter's child click handling, so the list owner can
        // react to taps on card, like, avatar and name.
        holder.a(R.id.cv_jumstoredetails,R.id.th_clickgif,R.id.iv_userheadpic,R.id.tv_username);
    }

}
