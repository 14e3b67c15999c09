/*
 * Shows a list of year strings, one text row each, in item_year_picker_recycler_layout. setItems
 * replaces the list and redraws, and each bind writes the string at that position into the row's
 * text view.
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

public class YearPickerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> items = new ArrayList<>();

    public YearPickerRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_year_picker_recycler_layout, parent, false);
        return new YearPickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The string is shown as given; the adapter does no parsing or formatting of years.
        String year = items.get(position);
        YearPickerViewHolder viewHolder = (YearPickerViewHolder) holder;
        if (viewHolder != null) {
            viewHolder.contentText.setText(year);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    class YearPickerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        TextView contentText;

        YearPickerViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            contentText = itemView.findViewById(R.id.content_tv);

            // each item takes half of the screen width
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil3.getScreenWidth(context) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(params);
        }

    }
}
