/*
 * Lists the items in a store package, one row per StoreMealContentBean showing its name, quantity
 * with unit, and price. setMealList replaces the list and addMealList appends a page to it, each
 * followed by a full redraw. onCreateViewHolder and onBindViewHolder hand off to public helpers
 * that inflate and fill a row.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.StoreMealContentBean;

import java.util.ArrayList;
import java.util.List;

public class MealContentAdapter extends RecyclerView.Adapter {

    private List<StoreMealContentBean> mealList = new ArrayList<>();
    private BaseActivity activity;

    public MealContentAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the reference it is given, so a later addMealList appends into the caller's own list.
     */
    public void setMealList(List<StoreMealContentBean> mealList) {
        this.mealList = mealList;
        notifyDataSetChanged();
    }

    public void addMealList(List<StoreMealContentBean> mealList) {
        // With no current list the new one is adopted as is; otherwise its items are appended in
        // place.
        if (this.mealList == null) {
            this.mealList = mealList;
        } else {
            this.mealList.addAll(mealList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMealData((MealContentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMealViewHolder(parent, viewType);
    }

    /**
     * The type argument is ignored; every row uses the same layout.
     */
    public MealContentViewHolder createMealViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_buy_details_content, parent, false);
        return new MealContentViewHolder(view);
    }

    public void bindMealData(MealContentViewHolder viewHolder, int position) {
        StoreMealContentBean contentBean = mealList.get(position);
        viewHolder.nameView.setText(contentBean.contentName);
        // Quantity, then unit, after an x: contentNum 2 and contentCompary "kg" give "x2kg". The
        // price gets a yuan sign, so 9.9 shows as "¥9.9".
        viewHolder.numView.setText(String.format("x%s%s", contentBean.contentNum, contentBean.contentCompary));
        viewHolder.priceView.setText(String.format("¥%s", contentBean.contentPrice));
    }

    @Override
    public int getItemCount() {
        // A list set to null counts as zero rows.
        return mealList == null ? 0 : mealList.size();
    }

    static class MealContentViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView numView;
        private final TextView priceView;

        public MealContentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            numView = itemView.findViewById(R.id.tv_num);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }
}
