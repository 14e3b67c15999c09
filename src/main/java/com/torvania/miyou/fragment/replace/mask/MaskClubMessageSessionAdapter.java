/*
 * Lists club chat sessions in a RecyclerView, one row per RtmHistoryContentBean, showing avatar,
 * nickname, time, a last-message preview and an unread badge. setData swaps the whole list and
 * redraws. onCreateViewHolder and onBindViewHolder forward to inflateHolder and bindHolder.
 * Tapping a row opens MaskClubChatActivity for that session's dst id, always as a non-creator.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.RtmHistoryContentBean;
import com.torvania.miyou.bean.RtmSendMessageBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.TimeUtils;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MaskClubMessageSessionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list; setData may replace it with null, which getItemCount treats as zero
     * rows.
     */
    private List<RtmHistoryContentBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public MaskClubMessageSessionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    public void setData(List<RtmHistoryContentBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mask_club_session_list_layout,
                parent, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        final RtmHistoryContentBean content = items.get(position);
        String messageType = content.getMessageType();
        Glide.with(context).load(content.otherImageHead).placeholder(R.drawable.default_head)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterInside(), new RoundedCornersTransform(8))
                .into(holder.avatarView);
        holder.nameView.setText(content.nickName);
        // A time containing ':' is treated as date text and converted with dateToStamp; anything
        // else must parse as a long. An empty value leaves the time view untouched.
        if (!TextUtils.isEmpty(content.ms)) {
            if (content.ms.contains(":")) {
                holder.timeView.setText(TimeUtils.formatTimeAgo(DateTimeUtil.dateToStamp(content.ms)));
            } else {
                holder.timeView.setText(TimeUtils.formatTimeAgo(Long.parseLong(content.ms)));
            }
        }
        if (!TextUtils.isEmpty(content.payload)) {
            // Image, audio and video messages show fixed bracketed labels instead of their
            // payload.
            if (TextUtils.equals(messageType, "image")) {
                holder.contentView.setText("[图片]");
            } else if (TextUtils.equals(messageType, "audio")) {
                holder.contentView.setText("[语音]");
            } else if (TextUtils.equals(messageType, "video")) {
                holder.contentView.setText("[视频]");
            } else {
                // A payload containing "head" is parsed into an RtmSendMessageBean and only its
                // content is shown; any other payload is shown as is. In both cases emoji codes
                // are rendered.
                if (content.payload.contains("head")) {
                    RtmSendMessageBean messageBean = com.alibaba.fastjson.JSON.parseObject(content.payload, RtmSendMessageBean.class);
                    FaceManager.handlerEmojiText(holder.contentView, messageBean.content);
                } else {
                    FaceManager.handlerEmojiText(holder.contentView, content.payload);
                }
            }
        }
        // 1 to 99 shows the number on the normal badge; above 99 shows "99+" on the other badge,
        // e.g. 150 gives "99+". Zero or less hides the badge but keeps its space.
        if (content.infoTotal > 0) {
            holder.unreadView.setBackgroundResource(content.infoTotal <= 99 ? R.drawable.shape_unread_count_text_back :
                    R.drawable.shape_unread_count_nine_nine_text_back);
            holder.unreadView.setText(content.infoTotal <= 99 ? String.valueOf("" + content.infoTotal) : "99+");
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.INVISIBLE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sessions with an empty dst ignore the tap.
                if (TextUtils.isEmpty(content.dst))
                    return;
                MaskClubChatActivity.startActivity(context, content.dst, content.nickName, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the five child views once per row; rootView is the whole row and takes the click.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView timeView;
        private final TextView contentView;
        private final TextView unreadView;
        private final View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.iv_img);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
            unreadView = itemView.findViewById(R.id.tv_msg_num);
        }
    }
}
