/*
 * Backs the member picker list. setData swaps in a list of SendBean and redraws every row. Each
 * row shows a circle-cropped avatar loaded by Glide and the nickname, and a tap is forwarded with
 * its position and bean to the single registered listener.
 */
package com.torvania.miyou.fragment.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.SendBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AttPeopleAdapter extends RecyclerView.Adapter<AttPeopleAdapter.ItemViewHolder> {
    private Context context;
    private List<SendBean> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public AttPeopleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SendBean> data) {
        // The list is kept by reference and may be null, in which case getItemCount reports zero
        // rows.
        this.items = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_att_people_layout, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final SendBean item = items.get(position);
        // The default head image shows while the avatar loads or when it has none.
        Glide.with(context)
                .load(item.t_handImg)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.default_head)
                .into(holder.avatarView);
        holder.nameView.setText(item.t_nickName);
        // The listener is read at click time, so a listener set after binding still receives taps.
        // The position passed is the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Caches the avatar and name views, which are found once for each inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_head);
            nameView =  (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Implemented by the caller to learn which member was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, SendBean bean);
    }
}
