/*
 * Shows a list of MaskClubBean entries in a RecyclerView, using either a message row layout or an
 * apply row layout with agree and refuse buttons. setItems swaps in the list and redraws all rows;
 * getItemViewType decides the layout, onCreateViewHolder inflates it into the matching holder, and
 * onBindViewHolder dispatches by holder class.
 */
package com.torvania.miyou.fragment.replace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.MaskClubBean;

import java.util.ArrayList;
import java.util.List;

public class MaskClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced wholesale by setItems; the adapter keeps the caller's list reference rather than a
     * copy.
     */
    private List<MaskClubBean> items = new ArrayList<>();
    private BaseActivity activity;

    public MaskClubAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<MaskClubBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, which onCreateViewHolder maps to the message row.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates item_system_help_layout into a MessageViewHolder; any other type
        // inflates item_system_help_apply_layout into an ApplyViewHolder that also keeps the
        // activity.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_system_help_layout, parent, false);
            MessageViewHolder holder = new MessageViewHolder(view);
            return holder;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.item_system_help_apply_layout, parent, false);
        ApplyViewHolder holder = new ApplyViewHolder(view, activity);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MaskClubBean bean = items.get(position);
        // The holder's class picks the binding path; the bean is handed on only in the
        // ApplyViewHolder branch.
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        } else if (holder instanceof ApplyViewHolder) {
            ApplyViewHolder applyViewHolder = (ApplyViewHolder) holder;
            applyViewHolder.bind(bean);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setItems(null), counts as zero rows.
        return items == null ? 0 : items.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView, contentView;
        private final ImageView logoView;

        public MessageViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.tv_time);
            logoView = view.findViewById(R.id.iv_logo);
            contentView = view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Looks up time, logo, avatar, name, description and the agree and refuse buttons once per
     * inflated view, so binding avoids repeated findViewById calls.
     */
    static class ApplyViewHolder extends RecyclerView.ViewHolder {
        private final TextView timeView, nameView, descView;
        private final ImageView logoView, avatarView;
        private final Button agreeButton, refuseButton;
        private BaseActivity activity;

        public ApplyViewHolder(View view, BaseActivity activity) {
            super(view);
            this.activity = activity;
            timeView = view.findViewById(R.id.tv_time);
            logoView = view.findViewById(R.id.iv_logo);
            avatarView = view.findViewById(R.id.iv_head);
            nameView = view.findViewById(R.id.tv_name);
            descView = view.findViewById(R.id.tv_des);
            agreeButton = view.findViewById(R.id.btn_agree);
            refuseButton = view.findViewById(R.id.btn_refuse);
        }

        public void bind(MaskClubBean bean) {
            logoView.setImageResource(R.drawable.ic_new_message_xzs);
        }
    }
}
