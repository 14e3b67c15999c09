/*
 * Supplies image pages to a banner carousel built on BaseBannerAdapter. createViewHolder builds a
 * full-size ImageView in code instead of inflating a layout. bindView loads each banner entity's
 * image URL into that view through Glide, showing a default picture while loading.
 */
package com.torvania.miyou.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.basebanner.adapter.BaseBannerAdapter;
import com.torvania.miyou.bean.IndexBean;

import java.util.List;

public class BannerAdapter extends BaseBannerAdapter {
    public BannerAdapter(List data) {
        super(data);
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent, int viewType) {

        ImageView imageView = new ImageView(parent.getContext());
        // MATCH_PARENT on both axes, so the image fills the whole banner page.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the picture to the page on both axes and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void bindView(Object holder, Object entity, int itemPosition, int pageSize) {
        // The untyped override casts and delegates, so holders must come from createViewHolder and
        // entities must be IndexBean.BannerEntity, or a ClassCastException is thrown.
        bindView((BannerViewHolder) holder, (IndexBean.BannerEntity) entity, itemPosition, pageSize);
    }

    public void bindView(BannerViewHolder holder, IndexBean.BannerEntity entity, int itemPosition, int pageSize) {
        Glide.with(holder.imageView.getContext()).load(entity.timgUrl)
                .placeholder(R.drawable.default_back)
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
