/*
 * Shows a list of strings as cells that all share one width. Each holder sizes its content layout
 * once, when it is created, to DensityUtil3.getItemWidth, and binding only sets the text. setItems
 * swaps in a new list and redraws every row.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class SetChargeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<String> items = new ArrayList<>();

    private Context context;

    public SetChargeRecyclerAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the caller's list reference, not a copy, then rebinds every row.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_set_charge_recycler_layout, parent, false);
        return new ChargeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder internalHolder, int position) {
        String content = items.get(position);
        ChargeHolder chargeHolder = (ChargeHolder) internalHolder;
        chargeHolder.contentText.setText(content);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    class ChargeHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView contentText;

        ChargeHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            // The width is fixed per holder at creation, so every cell has the same width whatever
            // its text; the height wraps the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil3.getItemWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(params);
            contentText = itemView.findViewById(R.id.content_tv);
        }
    }
}
