/*
 * Supplies banner pages for recent activities: each page is a full-size, center-cropped ImageView
 * wrapped in a BannerViewHolder, and binding loads the activity's small image into it with Glide.
 * The two BaseBannerAdapter overrides only forward to the public create and bind methods, so the
 * same view creation and binding can also be called directly.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.basebanner.adapter.BaseBannerAdapter;
import com.torvania.miyou.basebanner.viewholder.BannerViewHolder;
import com.torvania.miyou.bean.IndexBean;

import java.util.List;

public class BannerActivityAdapter extends BaseBannerAdapter<IndexBean.RecentActivity, BannerViewHolder> {
    /**
     * Used only for the Glide request in bindBannerItem; the page view itself is built from the
     * parent's context.
     */
    private Context context;

    public BannerActivityAdapter(List<IndexBean.RecentActivity> beans, Context context) {
        super(beans);
        this.context = context;
    }

    @Override
    public BannerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return createBannerView(parent, viewType);
    }

    @Override
    public void bindView(BannerViewHolder holder, IndexBean.RecentActivity data, int position, int realPosition) {
        bindBannerItem(holder, data, position, realPosition);
    }

    public BannerViewHolder createBannerView(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    public void bindBannerItem(BannerViewHolder holder, IndexBean.RecentActivity bean, int position, int realPosition) {

        // The default_head drawable is shown while the image loads, so a reused page does not keep
        // another activity's picture during the load.
        Glide.with(context)
                .load(bean.activitySmallImg)
                .placeholder(R.drawable.default_head)
                .into(holder.imageView);
    }
}
