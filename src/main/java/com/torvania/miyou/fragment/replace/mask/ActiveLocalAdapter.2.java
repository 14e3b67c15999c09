package com.torvania.miyou.fragment.replace.mask;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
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

/**
 * Grid of picked local images plus add slots; a row with an empty localPath is an add slot, any
 * other row is an image with a delete button.
 */
public class ActiveLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ActiveLocalBean> items = new ArrayList<>();
    private OnActionListener listener;
    private BaseActivity context;

    public ActiveLocalAdapter(BaseActivity context) {
        this.context = context;
    }

    public void setItems(List<ActiveLocalBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post_active_recycler_layout, viewGroup, false);
        return new ActiveLocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder x, int i) {
        // A null item binds nothing, so a recycled holder keeps whatever it last showed.
        final ActiveLocalBean item = items.get(i);
        ActiveLocalViewHolder viewHolder = (ActiveLocalViewHolder) x;
        final int index = i;
        if (item != null) {
            String localPath = item.localPath;
            if (!TextUtils.isEmpty(localPath)) {
                viewHolder.deleteIv.setVisibility(View.VISIBLE);
                File file = new File(localPath);
                // A path whose file no longer exists keeps the delete button but loads no image,
                // so the old picture of a recycled view may stay visible.
                if (file.exists()) {
                    Uri uri = FileUtils.getUri(context, file);
                    // Images are decoded at a 105dp square, matching the cell size.
                    int width = DensityUtil3.dp2px(context, 105.0F);
                    int size = width;
                    ImageLoader.loadUriImage(context, uri, viewHolder.contentIv, size, size);

                }
                //删除按钮点击事件
                viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeleteClick(item, index);
                        }
                    }
                });
                // Clears the add handler a recycled add slot may have left, so tapping an image
                // does not trigger onAddClick.
                viewHolder.contentFl.setOnClickListener(null);
            } else {
                viewHolder.deleteIv.setVisibility(View.GONE);
                viewHolder.contentIv.setImageResource(R.drawable.ic_new_dynamic_add_img);
                viewHolder.contentFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onAddClick(index);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ActiveLocalViewHolder extends RecyclerView.ViewHolder {
        ImageView contentIv;
        ImageView deleteIv;
        View contentFl;

        ActiveLocalViewHolder(View itemView) {
            super(itemView);
            contentIv = itemView.findViewById(R.id.content_iv);
            deleteIv = itemView.findViewById(R.id.delete_iv);//删除按钮
            contentFl = itemView.findViewById(R.id.content_fl);
        }
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public interface OnActionListener {
        void onDeleteClick(ActiveLocalBean item, int position);

        void onAddClick(int position);
    }
}
