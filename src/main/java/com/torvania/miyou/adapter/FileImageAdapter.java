/*
 * Shows a list of image paths in the layout the caller passes in, loading each one into iv_file
 * center-cropped with a default picture while it loads. Taps on each item's iv_close view are
 * reported through the adapter's child-click listener.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;

import java.util.List;

public class FileImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FileImageAdapter(int layoutId, @Nullable List<String> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_file);
        Glide.with(this.mContext)
                .load(item)
                .placeholder(R.drawable.icon_default_rabbit)
                .centerCrop().into(imageView);
        helper.addOnClickListener(new int[]{R.id.iv_close});
    }
}
