/*
 * Shows users who signed up for a party hosted by the current user. Each row has avatar, name, age
 * and a checkbox for whether the sign-up is accepted. setData loads the users together with locked
 * and selected id lists and turns edit mode off; setEditable switches modes. For each row,
 * bindPartyUser decides whether the checkbox is hidden, fixed or changeable, based on the mode,
 * the lock list and the user's accept flag. Checkbox and avatar taps go to an
 * OnPartyItemClickListener.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 派对中我是个房主（报名用户列表）
 */
public class MyNewPartyDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PartyUserInfoBean.EnrollUsers> enrollUsers = new ArrayList<>();
    private OnPartyItemClickListener listener;
    /**
     * Ids are held as strings, so each user id is turned into a string before the lookup.
     */
    private List<String> lockedIds = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();
    /**
     * When false, only accepted users show a checkbox, and it is checked and disabled.
     */
    private boolean editable;

    public MyNewPartyDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PartyUserInfoBean.EnrollUsers> enrollUsers, List<String> lockedIds, List<String> selectedIds) {
        this.enrollUsers = enrollUsers;
        this.lockedIds = lockedIds;
        this.selectedIds = selectedIds;
        // Every new data set starts outside edit mode, so setEditable has to be called after
        // setData, not before.
        editable = false;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old checkbox state until
     * the caller refreshes them, e.g. with notifyDataSetChanged.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindPartyUser((PartyDetailsViewHolder) holder, position);
    }

    public PartyDetailsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_party_details_layout, parent, false);
        return new PartyDetailsViewHolder(view);
    }

    public void bindPartyUser(PartyDetailsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final PartyUserInfoBean.EnrollUsers user = enrollUsers.get(position);
        Glide.with(context).load(user.headImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(holder.headIcon);
        holder.nameText.setText(user.nickName);
        holder.ageText.setSelected(user.sex == 0);
        holder.ageText.setText(String.format("%s岁", user.age));
        // Reset to visible first, because a recycled holder may have been hidden for a
        // non-accepted row in read-only mode.
        holder.applyCheckBox.setVisibility(View.VISIBLE);
        if (editable) {
            // In edit mode a locked user's box shows the saved accept value and cannot be changed.
            // An unlocked user's box starts from the same value but can be toggled.
            if (lockedIds.contains("" + user.userId)) {
                holder.applyCheckBox.setChecked(user.accept == 1);
                holder.applyCheckBox.setEnabled(false);
            } else {
                if (user.accept == 1) {
                    holder.applyCheckBox.setChecked(true);
                } else {
                    holder.applyCheckBox.setChecked(false);
                }
                holder.applyCheckBox.setEnabled(true);
            }
        } else {
            // Outside edit mode an accepted user gets a checked, disabled box, and anyone else
            // gets none, e.g. accept 0 hides the box.
            if (user.accept == 1) {
                holder.applyCheckBox.setChecked(true);
                holder.applyCheckBox.setEnabled(false);
            } else {
                holder.applyCheckBox.setVisibility(View.GONE);
            }
        }

        holder.applyCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked is
                    // the new value. The adapter leaves user.accept as it was and leaves acting on
                    // the change to the listener.
                    listener.onAcceptChanged(position, user, holder.applyCheckBox.isChecked());
                }
            }
        });

        holder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(position, user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return enrollUsers == null ? 0 : enrollUsers.size();
    }

    static class PartyDetailsViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headIcon;
        private final TextView nameText;
        private final TextView ageText;
        private final TextView statusText;
        private final CheckBox applyCheckBox;

        public PartyDetailsViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            ageText = itemView.findViewById(R.id.tv_age);
            statusText = itemView.findViewById(R.id.tv_apply_status);
            applyCheckBox = itemView.findViewById(R.id.cb_apply);
        }
    }

    public interface OnPartyItemClickListener {

        /**
         * 点击用户头像
         */
        void onUserClick(int position, PartyUserInfoBean.EnrollUsers user);

        /**
         * 是否接受报名用户
         */
        void onAcceptChanged(int position, PartyUserInfoBean.EnrollUsers user, boolean isAccept);
    }

    public void setOnItemClickListener(OnPartyItemClickListener listener) {
        this.listener = listener;
    }
}
