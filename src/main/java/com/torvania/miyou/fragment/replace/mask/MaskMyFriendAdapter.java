/*
 * Lists friends for several screens, with the type string given at construction deciding the
 * action label. For "delete_group" and "delete_club" the label reads "踢出" (kick out); for
 * "add_club" it reads "邀请加入" (invite to join). Row clicks and action clicks are forwarded with the
 * position and bean to the listener, which does the actual work. The host can then call
 * removeFriend to drop a row.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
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
import com.torvania.miyou.bean.MaskMyFriendBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MaskMyFriendAdapter extends RecyclerView.Adapter<MaskMyFriendAdapter.MaskMyFriendViewHolder> {
    private BaseActivity activity;
    private String type;
    private List<MaskMyFriendBean> friends = new ArrayList<>();
    private MaskMyFriendListener listener;

    public MaskMyFriendAdapter(BaseActivity activity, String type) {
        this.activity = activity;
        // The type must not be null, because the switch in onBindViewHolder throws
        // NullPointerException on a null String.
        this.type = type;
    }

    public void setFriends(List<MaskMyFriendBean> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so edits made through it skip notification until the next refresh.
     */
    public List<MaskMyFriendBean> getFriends() {
        return friends;
    }

    /**
     * A null list or a position at or past the end is ignored. The full refresh rebinds the
     * remaining rows, so their captured positions shift. For example, removing index 1 of 3 makes
     * the old row 2 rebind as position 1.
     */
    public void removeFriend(int position) {
        if (friends != null && friends.size() > position) {
            friends.remove(position);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MaskMyFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mask_my_friend_layout, parent, false);
        return new MaskMyFriendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MaskMyFriendViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MaskMyFriendBean friend = friends.get(position);
        Glide.with(activity).load(friend.t_handImg)
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_head)
                .into(holder.headImage);
        holder.nameText.setText(friend.t_nickName);
        // A t_sex of 0 shows the women icon and 1 the men icon; any other value leaves whatever
        // icon the reused view already had.
        if (friend.t_sex == 0) {
            holder.sexIcon.setImageResource(R.drawable.ic_mask_task_women);
        } else if (friend.t_sex == 1) {
            holder.sexIcon.setImageResource(R.drawable.ic_mask_task_men);
        }

        //操作
        switch (type) {
            // Any other type leaves actionText's visibility and text as the layout or an earlier
            // bind set them.
            case "delete_group":
            case "delete_club":
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText("踢出");
                break;
            case "add_club":
                holder.actionText.setVisibility(View.VISIBLE);
                holder.actionText.setText("邀请加入");
                break;
        }

        // The listener is read at click time, so setListener may be called after rows are bound.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onActionClick(position, friend);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, friend);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    public void setListener(MaskMyFriendListener listener) {
        this.listener = listener;
    }

    static class MaskMyFriendViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headImage;
        private final TextView nameText;
        private final ImageView sexIcon;
        private final TextView actionText;

        public MaskMyFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            sexIcon = itemView.findViewById(R.id.iv_sex);
            actionText = itemView.findViewById(R.id.tv_do_something);
        }
    }

    /**
     * onActionClick fires for the action label and onItemClick for the rest of the row; both
     * receive the position from the last bind.
     */
    public interface MaskMyFriendListener {
        void onItemClick(int position, MaskMyFriendBean friend);

        void onActionClick(int position, MaskMyFriendBean friend);
    }
}
