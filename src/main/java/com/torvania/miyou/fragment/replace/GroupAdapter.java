/*
 * Shows a list of group rooms inside a BaseActivity. setData swaps in the list and redraws,
 * onCreateViewHolder inflates one row layout and keeps its views in GroupViewHolder, and
 * onBindViewHolder fills in the avatar, name, member-count label and description. Tapping a row
 * opens either the group's info screen or its chat, depending on the user's identity in that
 * group.
 */
package com.torvania.miyou.fragment.replace;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.ChatUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {
    private BaseActivity activity;
    /**
     * Starts empty, so getItemCount is 0 before setData is called. setData stores the caller's
     * list reference itself, and a null list also counts as 0 rows.
     */
    private List<MaskClubBean> groups = new ArrayList<>();
    
    public GroupAdapter(BaseActivity activity) {
        this.activity = activity;
    }
    
    public void setData(List<MaskClubBean> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }
    
    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_chat_hall_group_layout, parent, false);
        return new GroupViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(GroupViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MaskClubBean group = groups.get(position);
        Glide.with(activity).load(group.roomHeadImg)
                .transform(new GlideCircleTransform(activity))
                .placeholder(R.drawable.default_head)
                .into(holder.headIv);
        holder.titleTv.setText(group.roomName);
        // Rows are recycled, so labels added by an earlier bind are cleared first; without this,
        // each rebind would append another count label.
        if (holder.labelsLayout.getChildCount() > 0) {
            holder.labelsLayout.removeAllViews();
        }
        // The member-count label is built in code on every bind: its text reads like "12人", at 8.5
        // sp, with padding given in pixels, centred on a rounded background.
        TextView countTv = new TextView(activity);
        countTv.setText(String.format("%s人", group.roomUserCount));
        countTv.setTextSize(8.5f);
        countTv.setTextColor(activity.getResources().getColor(R.color.green_899C7E));
        countTv.setPadding(20, 3, 20, 3);
        countTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        countTv.setGravity(Gravity.CENTER);
        countTv.setBackgroundResource(R.drawable.shape_eaeee8_corner_6_bg);
        holder.labelsLayout.addView(countTv);
        holder.labelsLayout.setVisibility(View.VISIBLE);
        holder.descTv.setText(group.roomContent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A userIdentity of 0 goes to GroupInfoActivity for the room number; any other
                // value opens the chat for that room, passing its name and type.
                if (group.userIdentity == 0) {
                    GroupInfoActivity.startActivity(activity, group.roomNo);
                } else {
                    ChatUtils.openChatWithDraft(group.roomNo, group.roomName, group.roomType);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headIv;
        private final TextView titleTv;
        private final LinearLayout labelsLayout;
        private final TextView descTv;
        private final TextView distanceTv;
        private final Button joinBtn;
        
        public GroupViewHolder(View view) {
            super(view);
            headIv = view.findViewById(R.id.iv_head);
            titleTv = view.findViewById(R.id.tv_title);
            labelsLayout = view.findViewById(R.id.ll_labels);
            descTv = view.findViewById(R.id.tv_des);
            distanceTv = view.findViewById(R.id.tv_distance);
            joinBtn = view.findViewById(R.id.btn_join);
        }
    }
}
