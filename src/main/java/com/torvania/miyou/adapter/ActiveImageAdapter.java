/*
 * Binds a list of ActiveLocalBean slots into image rows. A slot with a non-empty localPath shows
 * the picture from that file plus a delete button, and a slot with an empty path shows the
 * add-image placeholder. The owner fills the list through setActiveList and registers an
 * OnActiveImageActionListener. Delete taps call onImageClick and placeholder taps call
 * onAddImageClick, each with the position bound at that time. A null entry is skipped during
 * binding.
 */
package com.torvania.miyou.adapter;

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

public class ActiveImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty, so getItemCount is 0 before setActiveList is called.
     */
    private List<ActiveLocalBean> activeList = new ArrayList<>();
    private OnActiveImageActionListener listener;

    public ActiveImageAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row; a null list
     * gives zero rows through getItemCount.
     */
    public void setActiveList(List<ActiveLocalBean> activeList) {
        this.activeList = activeList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_post_active_recycler_layout, viewGroup, false);
        return new ActiveImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final ActiveLocalBean activeLocal = activeList.get(i);
        ActiveImageViewHolder holder = (ActiveImageViewHolder) viewHolder;
        if (activeLocal != null) {
            String localPath = activeLocal.localPath;
            if (!TextUtils.isEmpty(localPath)) {
                holder.deleteView.setVisibility(View.VISIBLE);
                File file = new File(localPath);
                // A path whose file is gone keeps the delete button but loads no image, so the
                // recycled view is cleared of any older picture.
                if (file.exists()) {
                    Uri uri = FileUtils.getUri(activity, file);
                    // The load is sized to a square of 105 dp as converted by DensityUtil3.dp2px,
                    // with the same value passed as width and height.
                    int size = DensityUtil3.dp2px(activity, 105.0F);
                    ImageLoader.loadUriImage(activity, uri, holder.contentView, size, size);
                } else {
                    holder.contentView.setImageDrawable(null);
                }
                // The delete button hands the bean and its position to the listener; the adapter
                // itself removes nothing from the list.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(activeLocal, i);
                        }
                    }
                });
                // Drops any placeholder click handler left on a recycled view, so a filled slot
                // reacts only through its delete button.
                holder.contentFrame.setOnClickListener(null);
            } else {
                // A null or empty path marks the add-image slot: no delete button, the placeholder
                // drawable, and a frame tap that asks the listener for a new image.
                holder.deleteView.setVisibility(View.GONE);
                holder.contentView.setImageResource(R.drawable.ic_new_dynamic_add_img);
                holder.contentFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddImageClick(i);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return activeList != null ? activeList.size() : 0;
    }

    /**
     * Looks up the image, delete button and tap frame once per inflated row.
     */
    static class ActiveImageViewHolder extends RecyclerView.ViewHolder {
        ImageView contentView;
        ImageView deleteView;
        View contentFrame;

        ActiveImageViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_iv);
            deleteView = itemView.findViewById(R.id.delete_iv);
            contentFrame = itemView.findViewById(R.id.content_fl);
        }
    }

    public void setOnActiveImageActionListener(OnActiveImageActionListener listener) {
        this.listener = listener;
    }

    public interface OnActiveImageActionListener {
        void onAddImageClick(int position);
        void onImageClick(ActiveLocalBean activeLocal, int position);
    }
}
