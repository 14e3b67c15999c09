/*
 * Shows store categories in a RecyclerView, each row an icon and a name, and opens the food screen
 * for a category when its row is tapped. The owning activity is the context for inflating rows and
 * loading icons with Glide, and it is also the screen that StoreFoodActivity is started from. Data
 * arrives only through setCategories, which swaps in a new list and redraws every row.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.StoreCategoryBean;
import com.torvania.miyou.fragment.replace.activity.StoreFoodActivity;

import java.util.ArrayList;
import java.util.List;

public class StoreCategoryAdapter3 extends RecyclerView.Adapter<StoreCategoryAdapter3.CategoryViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty, so getItemCount gives 0 before setCategories is called; a null list passed in
     * later also counts as zero rows.
     */
    private List<StoreCategoryBean> categories = new ArrayList<>();

    public StoreCategoryAdapter3(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller makes to it afterwards show only
     * after another notify call.
     */
    public void setCategories(List<StoreCategoryBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_store_recommend_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        StoreCategoryBean category = categories.get(position);
        Glide.with(activity)
                .load(category.typeIcon)
                .error(R.drawable.default_back)
                .placeholder(R.drawable.default_back)
                .into(holder.image);
        holder.content.setText(category.typeName);
        // The listener is set again on each bind, so it captures the category of the current
        // position and not one from an earlier bind of a recycled holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreFoodActivity.startActivity(activity,category.typeId,category.typeName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView content;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
