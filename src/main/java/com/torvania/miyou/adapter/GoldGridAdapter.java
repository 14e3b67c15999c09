/*
 * Shows a grid of gold options as images with a single-selection frame. The selection lives in
 * each GoldBean's isSelected flag. Tapping an unselected cell marks only that position selected
 * and refreshes the whole grid. Binding records the selected bean so getSelectedGold can return
 * it.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GoldBean;

import java.util.ArrayList;
import java.util.List;

public class GoldGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<GoldBean> items = new ArrayList<>();
    /**
     * Set only while binding a row whose bean is selected, and never cleared. It holds the last
     * selected bean that was bound, or null before any such bind.
     */
    private GoldBean selectedGold;

    public GoldGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<GoldBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Reflects a tap only after the refresh has rebound the newly selected cell.
     */
    public GoldBean getSelectedGold() {
        return selectedGold;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gold_grid_recycler_layout, parent, false);
        return new GoldViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoldBean gold = items.get(position);
        GoldViewHolder viewHolder = (GoldViewHolder) holder;
        if (gold != null) {
            int resourceId = gold.resourceId;
            // A resourceId of zero or less leaves the cell's current image in place.
            if (resourceId > 0) {
                viewHolder.goldImage.setImageResource(resourceId);
            }

            if (gold.isSelected) {
                viewHolder.selectedRect.setVisibility(View.VISIBLE);
                selectedGold = gold;
            } else {
                viewHolder.selectedRect.setVisibility(View.GONE);
            }

            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks the whole list so exactly one bean ends up selected; tapping position
                    // 2 in a list of five clears 0, 1, 3 and 4. Tapping the selected cell does
                    // nothing. The full refresh is needed because the previously selected cell's
                    // frame must also be hidden.
                    if (!gold.isSelected) {

                        for (int i = 0; i < items.size(); i++) {
                            GoldBean bean = items.get(i);
                            if (i == position) {
                                bean.isSelected = true;
                            } else {
                                bean.isSelected = false;
                            }
                        }

                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class GoldViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        ImageView goldImage;
        View selectedRect;

        GoldViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_rl);
            goldImage = itemView.findViewById(R.id.gold_iv);
            selectedRect = itemView.findViewById(R.id.rect_v);
        }
    }
}
