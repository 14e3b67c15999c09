/*
 * Shows photo slots for a fill-in profile form. An entry whose isShowAdd is 1 shows its image from
 * imgPath with a delete badge; any other entry shows an upload placeholder. Slot taps go to
 * onItemClick and badge taps go to onDeleteClick. The owner edits its own list and calls setItems
 * to redraw.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.GirlFillInfoBean;
import com.torvania.miyou.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GirlFillInfoAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<GirlFillInfoBean> items = new ArrayList<>();
    private OnGirlFillInfoClickListener listener;

    public GirlFillInfoAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<GirlFillInfoBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder((GirlFillInfoViewHolder) holder, position);
    }

    public GirlFillInfoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_girl_fill_info_layout, parent, false);
        return new GirlFillInfoViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    public void bindHolder(GirlFillInfoViewHolder holder, final int position) {
        final GirlFillInfoBean item = items.get(position);
        // isShowAdd equal to 1 is the branch that loads imgPath and shows the delete badge.
        if (item.isShowAdd == 1) {
            Glide.with(activity).load(item.imgPath).centerCrop().into(holder.imageView);
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
            // Clearing Glide's request first stops an image that is still loading for a recycled
            // holder's previous bean from replacing the placeholder.
            Glide.with(activity).clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.ic_mask_women_upload_image_ad);
        }

        // The slot reports taps in both states, passing the same bean and bind-time position
        // either way.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
        // The badge listener is set even when the badge is hidden. A GONE view receives no taps,
        // so only filled slots report deletes.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    public void setListener(OnGirlFillInfoClickListener listener) {
        this.listener = listener;
    }

    static class GirlFillInfoViewHolder extends RecyclerView.ViewHolder {

        private final RoundImageView imageView;
        private final ImageView deleteView;

        public GirlFillInfoViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.riv_image);
            deleteView = itemView.findViewById(R.id.delete_iv);
        }
    }

    /**
     * Both callbacks get the position captured at bind time and the bean at that position.
     */
    public interface OnGirlFillInfoClickListener {
        void onItemClick(int position, GirlFillInfoBean item);

        void onDeleteClick(int position, GirlFillInfoBean item);
    }

}
