/*
 * Holds a banner page whose root view is itself the ImageView; the constructor casts itemView, so
 * any other view type throws ClassCastException.
 */
package com.torvania.miyou.basebanner.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder对象
 *
 */

public class BannerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public BannerViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
