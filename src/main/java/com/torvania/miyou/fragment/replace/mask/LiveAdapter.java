/*
 * Lists live entries by cover image and nickname, and forwards each row tap with its bind-time
 * position and bean to a single OnLiveClickListener. setLiveList replaces the data and redraws
 * every row.
 */
package com.torvania.miyou.fragment.replace.mask;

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
import com.torvania.miyou.bean.LiveBean;

import java.util.ArrayList;
import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Replaced by reference in setLiveList. It may become null, which getItemCount treats as
     * empty.
     */
    private List<LiveBean> liveList = new ArrayList<>();
    private OnLiveClickListener listener;

    public LiveAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setLiveList(List<LiveBean> liveList) {
        this.liveList = liveList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row uses the party search layout: its iv_head view shows the cover image and
        // tv_title shows the nickname.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_mask_party_search_layout, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final LiveBean bean = liveList.get(position);

        LiveViewHolder viewHolder = (LiveViewHolder) holder;
        Glide.with(activity).load(bean.t_cover_img).into(viewHolder.avatarView);
        viewHolder.nameView.setText(bean.t_nickName);

        // The click closure captures the bind-time position and bean, so the listener receives
        // what the row showed when it was last bound. With no listener set, the tap is ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLiveClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return liveList == null ? 0 : liveList.size();
    }

    static class LiveViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头像
         */
        private final ImageView avatarView;
        /**
         * 名称
         */
        private final TextView nameView;

        public LiveViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnLiveClickListener {
        /**
         * 点击
         *
         * @param position 位置
         * @param bean     对象
         */
        void onLiveClick(int position, LiveBean bean);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnLiveClickListener(OnLiveClickListener listener) {
        this.listener = listener;
    }
}
