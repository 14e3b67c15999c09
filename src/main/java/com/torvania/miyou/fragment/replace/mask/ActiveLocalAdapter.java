/*
 * Shows locally picked images as tiles. An entry with a file path shows its image and a delete
 * badge, and an entry without one shows an add tile. The owner supplies the list through setItems
 * and receives taps through OnLocalItemListener. onCreateViewHolder and onBindViewHolder only
 * forward to createHolder and bindHolder. The adapter keeps the caller's list itself, so later
 * edits to that list appear only after another setItems or notify call.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.ActiveLocalBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActiveLocalAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    /**
     * Starts empty so getItemCount is 0 before setItems runs. setItems may replace it with null,
     * which getItemCount also treats as 0.
     */
    private List<ActiveLocalBean> items = new ArrayList<>();
    private OnLocalItemListener listener;

    public ActiveLocalAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<ActiveLocalBean> items) {
        // Stores the caller's list object rather than a copy, then redraws every row, which also
        // refreshes each row's captured position.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LocalViewHolder) holder, position);
    }

    public ActiveLocalAdapter.LocalViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_complete_task_layout, parent, false);
        return new LocalViewHolder(view);
    }

    public void bindHolder(ActiveLocalAdapter.LocalViewHolder holder, final int position) {
        // A null entry returns early without touching any of the holder's views or listeners.
        final ActiveLocalBean bean = items.get(position);
        if (bean == null) {
            return;
        }

        String localPath = bean.localPath;
        if (!TextUtils.isEmpty(localPath)) {
            holder.deleteImage.setVisibility(View.VISIBLE);
            File file = new File(localPath);
            // If the file is missing, the image is not loaded and the tile is cleared.
            if (file.exists()) {
                Uri uri = FileUtils.getUri(activity, file);
                // The same value, 105 dp converted by DensityUtil3.dp2px, is passed as both the
                // target width and height, so the loader works at a square size.
                int dip = DensityUtil3.dp2px(activity, 105.0F);
                ImageLoader.loadUriImage(activity, uri, holder.contentImage, dip, dip);
            } else {
                holder.contentImage.setImageDrawable(null);
            }

            // On a filled tile only the delete badge reports a tap, and it passes the bean and its
            // bind-time position to onItemClick.
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(bean, position);
                    }
                }
            });
            // Removes the add listener that a recycled holder may still carry from an empty entry,
            // so tapping a filled tile outside the badge does nothing.
            holder.itemView.setOnClickListener(null);
        } else {
            // An empty or null path marks the add slot: the badge is hidden, the add_post drawable
            // is shown, and the whole tile reports onAddClick.
            holder.deleteImage.setVisibility(View.GONE);
            holder.contentImage.setImageResource(R.drawable.add_post);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so bindHolder is never asked to read from it.
        return items == null ? 0 : items.size();
    }

    public void setListener(OnLocalItemListener listener) {
        this.listener = listener;
    }

    static class LocalViewHolder extends RecyclerView.ViewHolder {

        private final ImageView contentImage;
        private final ImageView deleteImage;

        public LocalViewHolder(View itemView) {
            super(itemView);

            contentImage = itemView.findViewById(R.id.content_iv);
            deleteImage = itemView.findViewById(R.id.delete_iv);
        }
    }

    /**
     * onItemClick fires from a filled tile's delete badge and onAddClick from an empty tile. Both
     * receive the position as it was at bind time.
     */
    public interface OnLocalItemListener {
        void onItemClick(ActiveLocalBean bean, int position);

        void onAddClick(int position);
    }

}
