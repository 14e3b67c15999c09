/*
 * Feeds a banner carousel with image URLs: the base banner adapter asks createViewHolder for a
 * full-size, center-cropped ImageView per page, then calls bindView with each URL so Glide loads
 * it into that view. A loading drawable shows until the image arrives and a failure drawable
 * replaces it if the load fails.
 */
package com.torvania.miyou.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.basebanner.adapter.BaseBannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BaseBannerAdapter<String, BannerImageAdapter.ImageViewHolder> {
    /**
     * The list is untyped here, but bindView receives each element as a String URL.
     */
    public BannerImageAdapter(List mDatas) {
        super(mDatas);
    }

    @Override
    public ImageViewHolder createViewHolder(ViewGroup parent, int type) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void bindView(ImageViewHolder holder, String data, int position, int mPageSize) {
        Glide.with(holder.imageView.getContext())
                .load(data)
                .error(R.drawable.ic_meet_load_fail)
                .placeholder(R.drawable.ic_meet_load_ing)
                .into(holder.imageView);
    }

    /**
     * Keeps the ImageView built in createViewHolder so bindView can load into it without a view
     * lookup.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
