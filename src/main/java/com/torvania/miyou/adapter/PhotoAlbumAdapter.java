/*
 * Binds album entries as thumbnails: pictures show their own URL and videos show their cover image
 * with a play marker, both center-cropped and then rounded.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.UserinfoPhotoalbumBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

public class PhotoAlbumAdapter extends BaseQuickAdapter<UserinfoPhotoalbumBean, BaseViewHolder> {

    public PhotoAlbumAdapter(List<UserinfoPhotoalbumBean> data) {
        super(R.layout.item_user_album_recycler_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserinfoPhotoalbumBean item) {
        // Taps on content_fl are sent to the adapter's child-click listener, registered again on
        // each bind.
        helper.addOnClickListener(new int[]{R.id.content_fl});
        int file_type = item.getT_file_type();  //0.图片 1.视频
        String imageUrl = item.getT_addres_url();
        String videoImage = item.getT_video_img();
        // Only 0 counts as a picture; any other file type takes the video branch and shows
        // play_iv.
        if (file_type == 0) {
            helper.getView(R.id.play_iv).setVisibility(View.GONE);
            // An empty or null URL starts no load, so image_iv keeps whatever it showed before.
            if (!TextUtils.isEmpty(imageUrl)) {
                // CenterCrop runs before the rounding, so the rounded corners fall on the cropped
                // edges.
                Glide.with(mContext).load(imageUrl)
                        .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransform(10)})
                        .into((ImageView) helper.getView(R.id.image_iv));
            }

        } else {
            helper.getView(R.id.play_iv).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(videoImage)){
                Glide.with(mContext).load(videoImage)
                        .transform(new Transformation[]{new CenterCrop(), new RoundedCornersTransform(10)})
                        .into((ImageView) helper.getView(R.id.image_iv));
            }
        }
    }
}
