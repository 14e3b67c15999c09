/*
 * Binds nearby store post items into item_homerecommende rows through BaseQuickAdapter's convert.
 * Each row gets a circular avatar, name, distance text, title, like icon and count, and a cover
 * image sized to half the screen width with alternating heights. Clicks on the listed child views
 * are registered with the base adapter, which leaves their handling to its item-child click
 * listener.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.hch.thumbsuplib.ThumbsUpCountView;

import java.text.DecimalFormat;
import java.util.List;

public class StoreRecommendAdapter2 extends BaseQuickAdapter<StoreCommentBean, BaseViewHolder> {

    public StoreRecommendAdapter2(List<StoreCommentBean> datas) {
        super(R.layout.item_homerecommende, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreCommentBean item) {
        // The avatar is center-cropped and then made circular, with default_head shown until it
        // loads.
        Glide.with(mContext)
                .load(item.userImg)
                .transform(
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new GlideCircleTransform(mContext)
                )
                .placeholder(R.drawable.default_head)
                .into((ImageView) helper.getView(R.id.iv_userheadpic));
        helper.setText(R.id.tv_username, item.userName);
        // The distance is formatted to two decimals and wrapped in a prefix and a km suffix. For
        // example, 1.2 becomes "1.20".
        helper.setText(R.id.tv_storeaddress, "距离这里" + new DecimalFormat("0.00").format(item.distance) + "km");
        helper.setText(R.id.tv_storename, item.title);
        // likeExplore values 0 and 1 choose between the two like icons. Any other value leaves the
        // icon the recycled row already had.
        switch (item.likeExplore) {
            case 0:
                helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfodianzhan);
                break;
            case 1:
                helper.setImageResource(R.id.iv_dianzhan, R.drawable.icon_userinfonodianzhan);
                break;
        }
        helper.setText(R.id.tv_dynamiclikenum, String.valueOf(item.getGoodNum()));
        // Width is half the display width, for example 540 px on a 1080 px screen. Heights
        // alternate by position: position 0 gets 450 ((0+1)%2 is 1) and position 1 gets 600.
        Display display = ((Activity)helper.getView(R.id.iv_storecoverimg).getContext()).getWindowManager().getDefaultDisplay();
        int width = display.getWidth() ;
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_storecoverimg).getLayoutParams();
        layoutParams.width = width/2;
        if ((helper.getAdapterPosition()+1) % 2 ==0){
            layoutParams.height = 600;
        }else {
            layoutParams.height = 450;
        }
        helper.getView(R.id.iv_storecoverimg).setLayoutParams(layoutParams);
        // Type 0 uses the first entry of imgList and hides the video badge. Type 1 uses the cover
        // image and shows the badge. Otherwise url stays null and Glide shows the placeholder.
        String url = null;
        if (item.fileType == 0) {
            if (item.imgList != null && item.imgList.size() > 0) {
                url = item.imgList.get(0);
                helper.setVisible(R.id.iv_video, false);
            }
        } else if (item.fileType == 1) {
            url = item.fileCoverImg;
            helper.setVisible(R.id.iv_video, true);
        }

        ThumbsUpCountView thumbsUpView = (ThumbsUpCountView) helper.getView(R.id.th_clickgif);
        // The same 0/1 mapping drives the thumbs-up view, with the like count cast to int.
        switch (item.likeExplore) {
            case 0:
                thumbsUpView.setThumbUpState(true, (int) item.getGoodNum());
                break;
            case 1:
                thumbsUpView.setThumbUpState(false, (int) item.getGoodNum());
                break;
        }

        Glide.with(mContext)
                .load(url)
                .placeholder(R.drawable.default_back)
                .into((ImageView) helper.getView(R.id.iv_storecoverimg));
        // Taps on these child ids are reported to the adapter's child click listener.
        helper.addOnClickListener(R.id.th_clickgif, R.id.cv_jumstoredetails, R.id.tv_comment_zan, R.id.iv_userheadpic, R.id.tv_username, R.id.ly_dianzhan);

    }

}
