/*
 * Lists group members as avatar-plus-name rows and reports row taps to an optional listener. The
 * type given at construction fixes one layout for every row, createHolder inflates it into a
 * UserViewHolder, and bindUser loads the avatar, sets the nickname and installs the click handler.
 * setUsers swaps in a new list and rebinds all rows.
 */
package com.torvania.miyou.fragment.replace;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class MaskUserAdapter2 extends RecyclerView.Adapter {
    private List<MaskDetailsUserBean> users = new ArrayList<>();
    private BaseActivity activity;
    /**
     * Read in createHolder: 1 selects item_group_people_layout, any other value
     * item_group_info_layout.
     */
    private int type;
    private OnUserClickListener listener;

    public MaskUserAdapter2(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setUsers(List<MaskDetailsUserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is passed along, but createHolder decides by the constructor type
        // only.
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because createHolder returns a UserViewHolder for either layout.
        bindUser((UserViewHolder) viewHolder, position);
    }

    public UserViewHolder createHolder(ViewGroup parent, int i) {
        if (type == 1) {
            View addView = LayoutInflater.from(activity).inflate(R.layout.item_group_people_layout, parent, false);
            UserViewHolder addHolder = new UserViewHolder(addView);
            return addHolder;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.item_group_info_layout, parent, false);
        UserViewHolder holder = new UserViewHolder(view);
        return holder;
    }

    public void bindUser(UserViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        final MaskDetailsUserBean user = users.get(position);
        // CenterCrop runs before the circle transform, so non-square avatars are cropped to fill
        // before being rounded; the default head drawable shows while loading.
        Glide.with(activity).load(user.userHeadImg).placeholder(R.drawable.default_head).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(activity)).into(viewHolder.avatarView);
        viewHolder.nameView.setText(user.userNickName);
        // The listener field is read at click time, so a listener set after binding still receives
        // taps; the position is the one captured at bind, and setUsers rebinds every row through
        // notifyDataSetChanged.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        return users == null ? 0 : users.size();
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public interface OnUserClickListener {
        void onUserClick(int position, MaskDetailsUserBean user);
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final TextView nameView;

        public UserViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_head);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
