/*
 * Shows a list of users, each with an avatar, a nickname and a selection mark taken from the
 * item's isSelect flag, and reports taps to one registered listener. The adapter holds no
 * selection logic of its own: GroupAddFollowFragment's listener flips isSelect and refreshes the
 * row, and getData returns the same list so the selection can be read back.
 */
package com.torvania.miyou.fragment.replace;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class GroupAddAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty; setData stores the list reference it is given, which may be null.
     */
    private List<MaskDetailsUserBean> data = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public GroupAddAdapter(Context context) {
        this.context = context;
    }

    /**
     * Redraws every row, since the new list can differ in both size and content.
     */
    public void setData(List<MaskDetailsUserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<MaskDetailsUserBean> getData() {
        return data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The cast works because onCreateViewHolder creates only this ViewHolder type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_add_layout, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MaskDetailsUserBean userInfo = data.get(position);
        // Loads the avatar cropped to a circle and shows default_head while it loads.
        Glide.with(context)
                .load(userInfo.userHeadImg)
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.default_head)
                .into(holder.headView);

        holder.nameView.setText(userInfo.userNickName);

        // The selection mark is set from isSelect every time the row is bound, so recycled rows
        // show the right state.
        holder.selectView.setSelected(userInfo.isSelect);

        // The listener receives the position captured when the row was bound, together with that
        // row's item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, userInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView headView;
        private final TextView nameView;
        private final ImageView selectView;

        public ViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MaskDetailsUserBean userInfo);
    }
}
