/*
 * Lists online users, each with a circular avatar, a nickname and a membership badge. setItems
 * swaps in the whole list and redraws every row. onBindViewHolder fills each row and forwards taps
 * to the OnItemClickListener given through setOnItemClickListener.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.SendBean;
import com.torvania.miyou.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线用户列表 adapter
 */

public class OnlineUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so that getItemCount works before setItems is called.
     */
    private List<SendBean> items = new ArrayList<>();
    private Activity activity;

    /**
     * Replaces the list reference outright, not a copy, and tells the RecyclerView that all rows
     * changed. Passing null gives a count of 0.
     */
    public void setItems(List<SendBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public OnlineUserAdapter(Activity activity) {
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_online_recycler_layout, viewGroup, false);
        return new OnlineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final SendBean sendBean = items.get(i);
       OnlineViewHolder holder=(OnlineViewHolder)viewHolder;
        if (sendBean != null) {
            holder.nickName.setText(sendBean.t_nickName);
            String headUrl = sendBean.t_handImg;
            if (!TextUtils.isEmpty(headUrl)) {
                // A non-empty URL is loaded into the avatar with a circle crop. An empty or null
                // URL shows the default head image.
                ImageLoader.loadCircleImage(activity, headUrl, holder.headImage);
            } else {
                holder.headImage.setImageResource(R.drawable.default_head_img);
            }

            // SVIP takes precedence, and the VIP flag is only checked when t_is_svip is not
            // 0.
            if (sendBean.t_is_svip == 0) {
                holder.vipIcon.setImageResource(R.drawable.svip_icon);
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                // A value of 0 is what turns a badge on here. Any nonzero value counts as not VIP.
                if (sendBean.t_is_vip == 0) {
                    holder.vipIcon.setImageResource(R.drawable.vip_icon);
                    holder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    // The badge is hidden only when both flags are nonzero. This also clears a
                    // badge left on a recycled row.
                    holder.vipIcon.setVisibility(View.GONE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(sendBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against setItems(null).
        return items != null ? items.size() : 0;
    }

    class OnlineViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage, vipIcon;
        TextView nickName;
        OnlineViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            nickName = itemView.findViewById(R.id.nick_tv);
            vipIcon = itemView.findViewById(R.id.iv_vip);
        }
    }

    // 在线用户单击事件Listener
    public interface OnItemClickListener {
        void onItemClick(SendBean sendBean);
    }

    /**
     * The click listener is read when each click happens, so it can be set after the rows are
     * bound.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
