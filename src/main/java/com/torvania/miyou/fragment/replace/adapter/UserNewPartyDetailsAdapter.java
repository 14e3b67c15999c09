/*
 * Shows the avatars of users taking part in a party, each with a sex marker. bindUser loads each
 * avatar with Glide as a circle, and adds a heavy blur for other users whose releaseMethod is 1;
 * the current user's own avatar is never blurred. Avatar taps go to an optional
 * OnUserItemClickListener with the row's bound position and user.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与用户信息列表
 */
public class UserNewPartyDetailsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PartyUserInfoBean.EnrollUsers> users = new ArrayList<>();
    private OnUserItemClickListener listener;

    public UserNewPartyDetailsAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<PartyUserInfoBean.EnrollUsers> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindUser((UserViewHolder) holder, position);
    }

    public UserViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user_party_details_layout, parent, false);
        return new UserViewHolder(view);
    }

    public void bindUser(UserViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final PartyUserInfoBean.EnrollUsers user = users.get(position);
        // The sex marker's selected state is set from sex == 0, and the layout decides how it
        // looks.
        holder.sexIcon.setSelected(user.sex == 0);
        // Ids are compared as strings, and the logged-in user's info from AppManager must be
        // present, since a null user info throws here before any image loads.
        if (!TextUtils.equals("" + user.userId, "" + AppManager.getInstance().getUserInfo().t_id)) {
            // releaseMethod sets the avatar style for other users. A value other than 0 or 1
            // starts no load, so the view keeps whatever a recycled holder last showed.
            switch (user.releaseMethod) {
                case 0:
                    Glide.with(context).load(user.headImg).transform(new GlideCircleTransform(context)).placeholder(R.drawable.default_head).into(holder.headIcon);
                    break;
                case 1:
                    // Transforms run in order: the circle crop first, then BlurTransformation with
                    // radius 100 and sampling 2, which shrinks the image by that factor before
                    // blurring.
                    Glide.with(context).load(user.headImg).transform(new GlideCircleTransform(context)
                            , new BlurTransformation(100, 2)).placeholder(R.drawable.default_head).into(holder.headIcon);
                    break;
            }
        } else {
            // The user's own avatar is always loaded unblurred, whatever releaseMethod holds.
            Glide.with(context).load(user.headImg).transform(new GlideCircleTransform(context)).placeholder(R.drawable.default_head).into(holder.headIcon);

        }
        holder.headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured at bind time; setUsers rebinds every row,
                    // so after a replace it matches the new list.
                    listener.onItemClick(position, user);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headIcon;
        private final ImageView sexIcon;

        public UserViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.iv_head);
            sexIcon = itemView.findViewById(R.id.iv_sex);
        }
    }

    public interface OnUserItemClickListener {
        void onItemClick(int position, PartyUserInfoBean.EnrollUsers user);
    }

    public void setOnItemClickListener(OnUserItemClickListener listener) {
        this.listener = listener;
    }
}
