/*
 * Shows a list of share targets, each a title and an icon from a ShareLayoutBean. A tap on a
 * target's content area goes to the listener set with setOnShareClickListener, with the target's
 * name and its row position.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ShareLayoutBean;

import java.util.ArrayList;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<ShareLayoutBean> shareList = new ArrayList<>();
    private OnShareClickListener listener;

    public ShareAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list by reference and redraws every row; null gives an empty list.
     */
    public void setShareList(List<ShareLayoutBean> shareList) {
        this.shareList = shareList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_share_layout, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShareLayoutBean bean = shareList.get(position);
        ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
        if (bean != null) {
            shareViewHolder.titleView.setText(bean.name);
            // The icon is set as the view's background from the bean's resource id, not as its
            // image source.
            shareViewHolder.iconView.setBackgroundResource(bean.resId);
            // Only the content area takes clicks; the position passed is the one captured at bind
            // time, so it matches the list as it was last bound.
            shareViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean.name,position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A list set to null counts as zero rows.
        return shareList != null ? shareList.size() : 0;
    }

    class ShareViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        TextView titleView;
        ImageView iconView;

        ShareViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            iconView = itemView.findViewById(R.id.content_iv);
            titleView = itemView.findViewById(R.id.content_tv);
        }
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        listener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onItemClick(String title,int position);
    }

}
