/*
 * Shows share targets as icon-and-label cells and passes each tap's position to a
 * ShareClickListener set by the owner, which maps the position back to its own list and decides
 * what happens.
 */
package com.torvania.miyou.fragment.replace.adapter;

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

/**
 * <p>分享样式适配器</p>
 */
public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<ShareLayoutBean> items = new ArrayList<>();
    /**
     * Optional; taps are dropped while it is null.
     */
    private ShareClickListener clicjListener;

    public ShareAdapter(Activity activity) {

        this.activity = activity;
    }

    public void setItems(List<ShareLayoutBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_bar_live_share_layout,parent,false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ShareLayoutBean shareBean = items.get(position);

        ShareViewHolder viewHolder = (ShareViewHolder) holder;

        // A null bean returns before any view is set, leaving the recycled cell unchanged.
        if (shareBean == null) return;

        viewHolder.labelText.setText(shareBean.name);
        // resId is applied as the icon view's background drawable, not as its image source.
        viewHolder.iconImage.setBackgroundResource(shareBean.resId);


        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicjListener != null){
                    // Passes the position captured when the cell was bound.
                    clicjListener.onShareClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ShareViewHolder extends RecyclerView.ViewHolder{

        View contentLayout;
        ImageView iconImage;
        TextView labelText;

        public ShareViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            iconImage = itemView.findViewById(R.id.content_iv);
            labelText = itemView.findViewById(R.id.content_tv);
        }
    }

    public void setShareClickListener(ShareClickListener listener){
        this.clicjListener = listener;
    }

    /**
     * 点击回调
     */
    public interface ShareClickListener{
        void onShareClick(int position);
    }
}
