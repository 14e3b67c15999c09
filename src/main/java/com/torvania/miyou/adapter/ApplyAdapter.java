/*
 * Shows a row of user head images in a RecyclerView, with the first entry in one layout and every
 * later entry in a second layout. setItems swaps in a new list and rebinds everything.
 * getItemViewType gives type 0 for position 0 and type 1 for all others, and onCreateViewHolder
 * inflates the holder that matches. onBindViewHolder loads each image as a circle through Glide,
 * except that a later entry with no URL shows a fixed placeholder drawable. Each row's click
 * reports its position to the optional listener, which can be set through the public field or
 * setOnItemClickListener.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.StoreUserImageBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts empty so the adapter can be bound before setItems is called.
     */
    private List<StoreUserImageBean> items = new ArrayList<>();
    public interface OnItemClickListener{
        void onItemClick(int postion);
    }

    /**
     * Left null until a caller sets it; clicks are ignored while it is null.
     */
    public OnItemClickListener listener;

    /**
     * The caller's list is kept by reference, so later changes to it show only after another
     * notify call; passing null makes getItemCount report 0.
     */
    public void setItems(List<StoreUserImageBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ApplyAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType is 0 only for position 0, so exactly one row uses the first layout.
        if (viewType == 0) {
            View view =
                    LayoutInflater.from(activity).inflate(R.layout.item_store_events_details_apply, parent, false);
            viewHolder = new HeadViewHolder(view);
        }
        else {
            View view =
                    LayoutInflater.from(activity).inflate(R.layout.item_store_events_details_apply_t, parent, false);
            viewHolder = new PlaceholderHeadViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads from the current list; position always lies within the range getItemCount
        // reported.
        StoreUserImageBean event = items.get(position);
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // The first row always goes through Glide, with default_head shown while the image
            // loads.
            Glide.with(activity).load(event.userHeadImg).transform(new GlideCircleTransform(activity))
                    .placeholder(R.drawable.default_head).into(headViewHolder.imageView);
        }
        else if (holder instanceof PlaceholderHeadViewHolder) {
            PlaceholderHeadViewHolder headViewHolder = (PlaceholderHeadViewHolder) holder;
            // A later row with a null or empty URL gets the "more" placeholder image instead of a
            // load; otherwise it loads like the first row.
            if(TextUtils.isEmpty(event.userHeadImg)){
                headViewHolder.imageView.setImageResource(R.drawable.ic_store_people_more_placeholder);
            }else{
                Glide.with(activity).load(event.userHeadImg).transform(new GlideCircleTransform(activity))
                        .placeholder(R.drawable.default_head).into(headViewHolder.imageView);
            }

        }
        // A new click listener replaces the old one on each bind. The listener field is read when
        // the click happens, so a listener set after binding still receives the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of 4 items gives types 0, 1, 1, 1.
        if (position == 0) {
            return 0;
        }else {
            return 1;
        }
    }

    /**
     * Holder for every row after the first; it looks up its image view by iv_head2.
     */
    static class PlaceholderHeadViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public PlaceholderHeadViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_head2);

        }
    }

    /**
     * Holder for the first row only; it looks up its image view by iv_head.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        public HeadViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_head);
        }
    }
}
