/*
 * Lists the entries of the "mine" section, each built from a MaskMineBean that holds a drawable
 * resource id, a title and a description. Data arrives only through setItems, which replaces the
 * whole list and refreshes every row. Binding copies the three bean values straight into the
 * cached views. This adapter attaches no click listeners.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskMineBean;

import java.util.ArrayList;
import java.util.List;

public class MaskMineAdapter extends RecyclerView.Adapter<MaskMineAdapter.MaskMineViewHolder> {
    private BaseActivity activity;
    /**
     * Starts empty so the list shows no rows before setItems; a later null is counted as zero rows
     * by getItemCount.
     */
    private List<MaskMineBean> items = new ArrayList<>();

    public MaskMineAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list reference itself and redraws all rows, with no diffing against the
     * previous list.
     */
    public void setItems(List<MaskMineBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MaskMineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mask_mine_layout, parent, false);
        return new MaskMineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaskMineViewHolder holder, int position) {
        MaskMineBean bean = items.get(position);
        // bean.image is passed to setImageResource, so it must be a drawable resource id, not a
        // URL.
        holder.imageView.setImageResource(bean.image);
        holder.titleText.setText(bean.title);
        holder.describeText.setText(bean.describe);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class MaskMineViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView titleText;
        private final TextView describeText;

        public MaskMineViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            titleText = itemView.findViewById(R.id.tv_title);
            describeText = itemView.findViewById(R.id.tv_des);
        }
    }
}
