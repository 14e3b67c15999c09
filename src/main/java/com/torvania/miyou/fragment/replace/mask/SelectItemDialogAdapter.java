/*
 * Feeds a RecyclerView a list of strings, one text row each, for a selection dialog. setItems
 * swaps the list and redraws everything, and each row's content layout is widened to the full
 * screen width when its holder is created.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.torvania.miyou.R;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class SelectItemDialogAdapter extends Adapter<ViewHolder> {

    /**
     * Starts as an empty list, so the view shows no rows before setItems is called.
     */
    private List<String> items = new ArrayList<>();

    private Context context;

    public SelectItemDialogAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given list is stored by reference, and the whole list is redrawn on each call.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_select_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String item = items.get(i);
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

        itemViewHolder.contentText.setText(item);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as empty instead of failing here.
        return items != null ? items.size() : 0;
    }

    class ItemViewHolder extends ViewHolder {

        LinearLayout contentLayout;
        TextView contentText;

        ItemViewHolder(View itemView) {
            super(itemView);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            // Each row is forced to the full screen width with wrap-content height, whatever size
            // its parent has.
            LayoutParams params =
                    new LayoutParams(DensityUtil3.getScreenWidth(context), LayoutParams.WRAP_CONTENT);
            contentLayout.setLayoutParams(params);

            contentText = (TextView) itemView.findViewById(R.id.content_tv);
        }
    }

}
