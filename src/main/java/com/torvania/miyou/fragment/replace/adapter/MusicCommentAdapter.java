/*
 * Shows comments on a piece of music as rows of a round avatar, nickname, relative time and
 * comment text. setComments replaces the list and redraws every row, and bindComment copies one
 * MusicCommentBean into a CommentViewHolder; rows have no click handling.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.MusicCommentBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐评论列表适配器
 */
public class MusicCommentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty; a null list set later gives a count of 0 in getItemCount.
     */
    private List<MusicCommentBean> comments = new ArrayList<>();

    public MusicCommentAdapter(Context context) {
        this.context = context;
    }

    public void setComments(List<MusicCommentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder) holder, position);
    }

    public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_comment_layout, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindComment(CommentViewHolder holder, int position) {
        MusicCommentBean bean = comments.get(position);
        // Loading and circular cropping of the avatar are left to ImageLoader rather than calling
        // Glide here.
        ImageLoader.loadCircleImage(context, bean.t_handImg, holder.headIcon);
        holder.nameText.setText(bean.t_nickName);
        // t_createtime is divided by 1000 before formatting, e.g. 1700000000000 becomes
        // 1700000000; the visitor list passes its time field to the same formatter without
        // scaling.
        holder.dateText.setText(TimeUtils.formatTimeAgo(bean.t_createtime / 1000L));
        holder.contentText.setText(bean.t_comment);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headIcon;
        private final TextView nameText;
        private final TextView dateText;
        private final TextView contentText;

        public CommentViewHolder(View itemView) {
            super(itemView);
            headIcon = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            dateText = itemView.findViewById(R.id.tv_date);
            contentText = itemView.findViewById(R.id.tv_content);
        }
    }
}
