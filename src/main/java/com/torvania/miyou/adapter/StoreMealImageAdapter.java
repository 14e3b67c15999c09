/*
 * Shows a meal's pictures as rounded thumbnails and opens a full-screen preview of all of them
 * when one is tapped. setImageUrls replaces the list and refreshes every row. Each bind loads its
 * URL with Glide and sets a click listener that hands the whole list and the tapped position to
 * ImagePreview. The activity serves for inflation, for image loading and as the preview's context.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

import cc.shinichi.library.ImagePreview;

public class StoreMealImageAdapter extends RecyclerView.Adapter<StoreMealImageAdapter.ImageViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty, so no rows show until setImageUrls is called; a null list passed later also
     * counts as zero rows in getItemCount.
     */
    private List<String> imageUrls = new ArrayList<>();

    public StoreMealImageAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_meal_image_layout, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        Glide.with(activity)
                .load(imageUrls.get(position))
                .transform(new RoundedCornersTransform(10))
                .placeholder(R.drawable.default_back)
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the URLs into a new list at tap time, so the preview gets the contents as
                // they stand when tapped, in a list apart from the adapter's field.
                List<String> imageList = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    imageList.add(imageUrls.get(i));
                }
                // The preview opens from the tapped position.
                ImagePreview.getInstance()
                        .setContext(activity)
                        .setIndex(position)
                        .setImageList(imageList)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(false)
                        .setShowDownButton(false)
                        .start();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }
}
