/*
 * Shows a row of avatars for IntimateDetailBean items, using one layout for the first item and
 * another for the rest. getItemViewType returns 0 only for position 0, so onCreateViewHolder
 * inflates the first layout with IntimateViewHolder there. Every other position gets
 * IntimateAltViewHolder. Both holders load the avatar as a circle through Glide, and a click on
 * any row passes its position to the OnItemClickListener when one is set.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.IntimateDetailBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class IntimateDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IntimateDetailBean> beans = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Public, so it can be assigned directly as well as through setOnItemClickListener; null means
     * clicks are ignored.
     */
    public OnItemClickListener listener;

    public IntimateDetailAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list reference; a null list gives zero rows.
     */
    public void setData(List<IntimateDetailBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_store_events_details_apply, parent, false);
            return new IntimateViewHolder(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_store_events_details_apply_t, parent, false);
            return new IntimateAltViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        IntimateDetailBean bean = beans.get(position);

        if (holder instanceof IntimateViewHolder) {
            IntimateViewHolder intimateViewHolder = (IntimateViewHolder) holder;

            Glide.with(activity)
                    .load(bean.t_handImg)
                    .transform(new GlideCircleTransform(activity))
                    .placeholder(R.drawable.default_head)
                    .into(intimateViewHolder.headImage);
        } else if (holder instanceof IntimateAltViewHolder) {
            IntimateAltViewHolder viewHolder = (IntimateAltViewHolder) holder;

            // Only the later rows handle a missing avatar: an empty or null t_handImg shows a
            // fixed placeholder image instead of starting a Glide load. For example, a bean
            // without an image at position 3 shows that placeholder.
            if (TextUtils.isEmpty(bean.t_handImg)) {
                viewHolder.headImage.setImageResource(R.drawable.ic_store_people_more_placeholder);
            } else {
                Glide.with(activity)
                        .load(bean.t_handImg)
                        .transform(new GlideCircleTransform(activity))
                        .placeholder(R.drawable.default_head)
                        .into(viewHolder.headImage);
            }
        }

        // The listener gets the position captured at bind time, so the caller treats it as an
        // index into the list it passed to setData.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0: beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0 and every other position to type 1, matching the two branches
        // in onCreateViewHolder.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    static class IntimateViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;

        public IntimateViewHolder(View itemView) {
            super(itemView);

            headImage = itemView.findViewById(R.id.iv_head);
        }
    }

    static class IntimateAltViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;
        public IntimateAltViewHolder(View view) {
            super(view);
            headImage = (ImageView) view.findViewById(R.id.iv_head2);
        }
    }

    //自定义recyclerView点击事件
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
