/*
 * Binds a list of followed clubs to rows that show each club's head image, name and content text.
 * setData swaps in the caller's list and redraws every row.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注俱乐部的消息列表
 */
public class ClubFollowMessageAdapter extends RecyclerView.Adapter<ClubFollowMessageAdapter.FollowMessageViewHolder> {

    private Context context;
    /**
     * Starts as an empty list, so the count is 0 before setData. setData may replace it with null,
     * which getItemCount treats as empty.
     */
    private List<MaskClubBean> clubs = new ArrayList<>();

    public ClubFollowMessageAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MaskClubBean> clubs) {
        // The caller's list is held directly, so later changes to it appear only after another
        // notify call.
        this.clubs = clubs;
        notifyDataSetChanged();
    }

    @Override
    public FollowMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_follow_message_layout, parent, false);
        return new FollowMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowMessageViewHolder holder, int position) {
        MaskClubBean bean = clubs.get(position);
        ImageLoader.loadCircleImage(context, bean.roomHeadImg, holder.headImage);
        holder.nameText.setText(bean.roomName);
        holder.contentText.setText(bean.roomContent);
    }

    @Override
    public int getItemCount() {
        return clubs == null ? 0 : clubs.size();
    }

    static class FollowMessageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;
        private final TextView nameText;
        private final TextView contentText;

        public FollowMessageViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.iv_head);
            nameText = view.findViewById(R.id.tv_name);
            // The room content text goes into the view with id tv_time_tip.
            contentText = view.findViewById(R.id.tv_time_tip);
        }
    }
}
