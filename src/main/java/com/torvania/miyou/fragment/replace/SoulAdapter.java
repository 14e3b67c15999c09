/*
 * Shows match-seeking user cards, each with a photo, nickname, age, online status, remark and a
 * video or voice call action. setItems replaces the list and rebinds all rows; bindSoul fills each
 * card and attaches two click handlers. Tapping the card opens ActorUserInfoActivity for another
 * user, while tapping the action area shows a centered dialog stating the per-minute diamond cost
 * of the call, unless the card is the current user's own.
 */
package com.torvania.miyou.fragment.replace;

import android.app.Dialog;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.SoulBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SoulAdapter extends RecyclerView.Adapter {
    private List<SoulBean> items = new ArrayList<>();
    private BaseActivity activity;

    public SoulAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<SoulBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because createHolder returns a SoulViewHolder whatever the view type.
        bindSoul((SoulViewHolder) viewHolder, position);
    }

    public SoulViewHolder createHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_soul_list_layout, parent, false);
        SoulViewHolder holder = new SoulViewHolder(view);
        return holder;
    }

    public void bindSoul(SoulViewHolder viewHolder, int position) {
        final SoulBean bean = items.get(position);
        Glide.with(activity).load(bean.t_handImg).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(13)).into(viewHolder.avatarView);
        viewHolder.nameView.setText(bean.t_nickName);
        // The selected state is true for any t_sex other than 1, letting the name's state-list
        // styling differ between the two cases.
        viewHolder.nameView.setSelected(bean.t_sex != 1);
        // Age is hidden when empty, null or "0"; e.g. "23" shows "23岁".
        if (!TextUtils.isEmpty(bean.t_age) && !TextUtils.equals("0", bean.t_age)) {
            viewHolder.ageView.setText(String.format("%s岁", bean.t_age));
            viewHolder.ageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ageView.setVisibility(View.GONE);
        }
        // Status code 0 shows online, 1 shows busy, and any other value offline.
        if (bean.t_onLine == 0) {
            viewHolder.onlineView.setText("在线");
        } else if (bean.t_onLine == 1) {
            viewHolder.onlineView.setText("忙碌");
        } else {
            viewHolder.onlineView.setText("离线");
        }
        viewHolder.descView.setText(bean.t_remark);
        // t_matching_type "1" selects the video icon and video request text; any other value,
        // including null, selects voice.
        viewHolder.actionIcon.setImageResource(TextUtils.equals("1", bean.t_matching_type) ? R.drawable.ic_new_soul_item_video : R.drawable.ic_new_soul_item_audio);
        viewHolder.actionText.setText(TextUtils.equals("1", bean.t_matching_type) ? "求视频" : "求语音");

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User id 0 and the signed-in user's own id are ignored; ids are compared as
                // strings, so t_userId is turned into text first.
                if (bean.t_userId == 0) {
                    return;
                }
                if (TextUtils.equals(activity.getUserIdString(), bean.t_userId + "")) {
                    return;
                }
                ActorUserInfoActivity.start(activity, bean.t_userId);
            }
        });

        viewHolder.actionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one's own card shows a toast saying you cannot connect to yourself, and
                // no dialog opens.
                if (TextUtils.equals(activity.getUserIdString(), bean.t_userId + "")) {
                    ToastUtil.showToast("不能连线自己哦");
                    return;
                }
                showCostConfirmDialog(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Builds the cost dialog; e.g. with matching type "1" and gold 20 the text says a video call
     * with that nickname costs 20 diamonds per minute, while other types say voice call.
     */
    private void showCostConfirmDialog(SoulBean bean) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        // Inflated with a null parent because the dialog supplies its own window through
        // setContentView.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_tip_layout, null);
        ((TextView) view.findViewById(R.id.tv_text)).setText(String.format("与%s%s需要消耗%s钻石/分钟", bean.t_nickName, TextUtils.equals(bean.t_matching_type, "1") ? "视频通话" : "语音通话", bean.gold));
        // Both buttons close the dialog.
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            // Width is the screen width minus 200 pixels, e.g. 1080 gives 880, leaving 100 on each
            // side once centered.
            window.getAttributes().width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skipped while the activity is finishing, since a dialog cannot be shown over a window
        // that is being torn down.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Holds the card's views, looked up once per inflated row.
     */
    static class SoulViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private TextView nameView;
        private TextView descView;
        private TextView onlineView;
        private TextView ageView;
        private LinearLayout actionLayout;
        private ImageView actionIcon;
        private TextView actionText;

        public SoulViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.iv_image);
            nameView = view.findViewById(R.id.tv_name);
            descView = view.findViewById(R.id.tv_soul_item_des);
            onlineView = view.findViewById(R.id.tv_online);
            ageView = view.findViewById(R.id.tv_age);
            actionLayout = view.findViewById(R.id.ll_soul_item_action);
            actionIcon = view.findViewById(R.id.iv_soul_item_action);
            actionText = view.findViewById(R.id.tv_soul_item_action);
        }
    }
}
