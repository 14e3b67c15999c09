/*
 * Adapter that draws a friend list in a RecyclerView: a letter header on the first row of each
 * letter group, a VIP badge, a circular avatar loaded with Glide, and the nickname. Tapping a row
 * opens ActorUserInfosActivity for that friend's t_id. onCreateViewHolder and onBindViewHolder
 * only delegate to the typed helpers createFriendViewHolder and bindViewHolder. setFriends does
 * not notify the RecyclerView, so the caller must do that after changing the data.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.bean.MessageFriendsBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MessageFriendAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * setFriends stores the caller's list itself, so later changes the caller makes to that list
     * are seen here once the adapter is notified.
     */
    private List<MessageFriendsBean> friends = new ArrayList<>();

    public MessageFriendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged; the caller has to.
     */
    public void setFriends(List<MessageFriendsBean> friends) {
        this.friends = friends;
    }

    public MessageFriendViewHolder createFriendViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_friends_layout, parent, false);
        return new MessageFriendViewHolder(itemView);
    }

    public void bindViewHolder(MessageFriendViewHolder holder, int position) {
        MessageFriendsBean friend = friends.get(position);
        // The header shows only when this row is the first one with the same letter, ignoring
        // case; for letters a, A, b the rows 0 and 2 show "A" and "B". Rows with a shared letter
        // must sit next to each other for each group to get one header.
        if (position == findPositionByLetter(friend.getFirstLetter())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(friend.getFirstLetter().toUpperCase());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }
        // The badge shows when either field equals 0, and a superVip value of 0 wins: superVip 1
        // with vip 0 shows the plain VIP icon, while superVip 0 shows the super VIP icon whatever
        // vip holds.
        if (friend.getUserSuperVip() == 0 || friend.getUserVip() == 0) {
            holder.vipView.setVisibility(View.VISIBLE);
            if (friend.getUserSuperVip() == 0) {
                holder.vipView.setImageResource(R.drawable.icon_user_svip);
            } else {
                holder.vipView.setImageResource(R.drawable.icon_user_vip);
            }
        } else {
            holder.vipView.setVisibility(View.GONE);
        }
        Glide.with(context).load(friend.getT_handImg()).transform(new GlideCircleTransform(context)).placeholder(R.drawable.default_head).into(holder.headView);
        holder.nameView.setText(friend.getT_nickName());
        // A new listener is set on each bind, so a recycled row always opens the friend it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActorUserInfosActivity.start(context,friend.getT_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set.
        return friends == null ? 0 : friends.size();
    }

    /**
     * Linear scan from the top, so it returns the first matching index or -1 when no friend has
     * that letter; it runs once per bound row.
     */
    public int findPositionByLetter(String letter) {
        for (int i = 0; i < friends.size(); i++) {
            if (letter.equalsIgnoreCase(friends.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }

    static class MessageFriendViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final ImageView headView;
        private final TextView nameView;
        private final ImageView tagView;
        private final ImageView vipView;

        public MessageFriendViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            headView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            tagView = itemView.findViewById(R.id.iv_tag);
            vipView = itemView.findViewById(R.id.iv_showmessagevip);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MessageFriendViewHolder.
        bindViewHolder((MessageFriendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFriendViewHolder(parent, viewType);
    }
}
