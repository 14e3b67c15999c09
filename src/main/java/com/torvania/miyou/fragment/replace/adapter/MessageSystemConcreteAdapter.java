/*
 * Lists system messages, one row each. Every row shows the same fixed avatar and title, and only
 * the relative time and message text come from the bean. setData swaps in a new list and redraws.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.SystemMessageBean;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemConcreteAdapter
        extends RecyclerView.Adapter<MessageSystemConcreteAdapter.MessageSystemViewHolder> {

    private Context context;
    // 系统消息
    private List<SystemMessageBean> messages = new ArrayList<>();

    public MessageSystemConcreteAdapter(Context context ) {
        this.context = context;
    }

    /**
     * The list is held by reference, not copied. Passing null makes getItemCount return 0.
     */
    public void setData(List<SystemMessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MessageSystemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public MessageSystemViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_system_message_recycler_layout, parent, false );
        return new MessageSystemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageSystemViewHolder holder, int position) {
        bindItem(holder, position );
    }

    public void bindItem(@NonNull MessageSystemViewHolder holder, int position) {
        SystemMessageBean bean = messages.get(position);
        // Avatar and title are constants, not taken from the bean, so rows differ only in time and
        // content.
        holder.avatar.setImageResource(R.drawable.message_system);
        holder.titleView.setText("系统消息");
        // parseDateTime gives milliseconds, and they are divided by 1000 because formatTimeAgo is
        // passed seconds.
        holder.timeView.setText(TimeUtils.formatTimeAgo(TimeUtils.parseDateTime(bean.t_create_time)/1000));
        // The message text is set as plain text, not parsed as HTML.
        holder.contentView.setText(bean.t_message_content);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    /**
     * rootView holds the whole row. The other fields are looked up once per inflated row, so
     * rebinding does no view searches.
     */
    static class MessageSystemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView contentView;
        private final RoundImageView avatar;

        public MessageSystemViewHolder(@NonNull View view ) {
            super(view);
            rootView = view;
            avatar = view.findViewById(R.id.iv_img);
            titleView = view.findViewById(R.id.tv_name);
            timeView = view.findViewById(R.id.tv_time);
            contentView = view.findViewById(R.id.content_tv);
        }
    }
}
