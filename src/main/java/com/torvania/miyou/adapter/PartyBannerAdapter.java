/*
 * Supplies banner pages for a list of PartyImgBean images. Each page is a full-size,
 * center-cropped ImageView created in code, and bindView loads the bean's imgUrl into it with a
 * placeholder and rounded corners. The Context given to the constructor is the one Glide loads
 * with.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.basebanner.adapter.BaseBannerAdapter;
import com.torvania.miyou.basebanner.viewholder.BannerViewHolder;
import com.torvania.miyou.bean.PartyImgBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

public class PartyBannerAdapter extends BaseBannerAdapter<PartyImgBean, BannerViewHolder> {

    private Context context;
    public PartyBannerAdapter(List<PartyImgBean> list, Context context) {
        super(list);
        this.context = context;
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // No layout is inflated; the holder wraps this ImageView directly, and bindView reaches it
        // as holder.imageView.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }


    @Override
    public void bindView(BannerViewHolder holder, PartyImgBean data, int position, int size) {
        Glide.with(context)
                .load(data.imgUrl)
                .placeholder(R.drawable.default_back)
                .transform(new CenterCrop(), new RoundedCornersTransform(10))
                .into(holder.imageView);
    }
}
