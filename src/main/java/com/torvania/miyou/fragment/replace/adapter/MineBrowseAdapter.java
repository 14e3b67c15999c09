/*
 * Lists the visitors who viewed the user's profile. Each row shows avatar, membership badge,
 * nickname, age, time since the visit and a follow button. setBrowsers replaces the list and
 * redraws, and bindBrowse fills a BrowseViewHolder from one BrowedBean. Tapping the follow button
 * sends a follow or unfollow request through FollowCallback; when the result arrives, the new
 * state is written back into the bean and only that row is refreshed. Tapping elsewhere on the row
 * opens the visitor's profile.
 */
package com.torvania.miyou.fragment.replace.adapter;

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
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.BrowedBean;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.FollowTextUtil;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的谁偷看我、访客列表
 */
public class MineBrowseAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May become null through setBrowsers; getItemCount and the follow result handler both check
     * for that.
     */
    private List<BrowedBean> browsers = new ArrayList<>();

    public MineBrowseAdapter(Context context) {
        this.context = context;
    }

    public void setBrowsers(List<BrowedBean> browsers) {
        this.browsers = browsers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindBrowse((BrowseViewHolder) holder, position);
    }

    public BrowseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_who_saw_me, parent, false);
        return new BrowseViewHolder(view);
    }

    public void bindBrowse(BrowseViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final BrowedBean bean = browsers.get(position);

        // The placeholder shows until the avatar loads, and GlideCircleTransform crops it round.
        Glide.with(context).load(bean.t_handImg).placeholder(R.drawable.default_head).transform(new GlideCircleTransform(context)).into(holder.headIcon);

        // At most one badge is shown: a t_is_svip of 0 takes priority over t_is_vip. When neither
        // is 0 the badge is hidden, which also clears a badge left on a recycled row.
        if (bean.t_is_svip == 0) {
            holder.vipIcon.setImageResource(R.drawable.ic_new_svip_small_circle);
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else if (bean.t_is_vip == 0) {
            holder.vipIcon.setImageResource(R.drawable.ic_new_vip_small_circle);
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        holder.nickText.setText(bean.t_nickName);
        // The name's selected state is set from t_sex == 0, and the layout decides how that looks.
        holder.nickText.setSelected(bean.t_sex == 0);
        // The age is inserted before the fixed suffix, e.g. an age of 23 renders as 23 followed by
        // the suffix.
        holder.ageText.setText(String.format("%s岁", bean.t_age));
        holder.timeText.setText(TimeUtils.formatTimeAgo(bean.t_create_time));
        holder.attentionText.setSelected(bean.isFollow == 1);
        // FollowTextUtil picks the label from both follow flags, while the selected state reflects
        // only isFollow == 1.
        holder.attentionText.setText(FollowTextUtil.getFollowText(bean.isFollow, bean.isCoverFollow));
        holder.attentionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time from the bean, so a state already updated by an earlier
                // callback is used. Any nonzero isFollow counts as followed, and the request asks
                // for the opposite state.
                boolean isFollow = bean.isFollow != 0;
                new FollowCallback() {
                    @Override
                    public void showFollowResult(BaseNewResponse response, boolean isFollow) {
                        ToastUtil.showToastWithContext(context, response.msg);
                        // Stores the state reported by the callback, not the one requested, before
                        // the row is redrawn.
                        bean.isFollow = isFollow ? 1 : 0;
                        // The row is looked up again here, since the list may have shifted since
                        // bind time.
                        int index = browsers == null ? -1 : browsers.indexOf(bean);
                        if (index >= 0) {
                            notifyItemChanged(index);
                        }
                    }
                }.followUser(bean.t_id, !isFollow);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row view is the target here, while the follow button's own listener
                // takes taps on that button.
                ActorUserInfoActivity.start(context, bean.t_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return browsers == null ? 0 : browsers.size();
    }

    static class BrowseViewHolder extends RecyclerView.ViewHolder {

        private final ImageView headIcon;
        private final ImageView vipIcon;
        private final TextView nickText;
        private final TextView ageText;
        private final TextView timeText;
        private final TextView attentionText;
        /**
         * Shadows the base class's itemView field; both refer to the view passed to the
         * constructor.
         */
        private final View itemView;

        public BrowseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headIcon = itemView.findViewById(R.id.head_iv);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            nickText = itemView.findViewById(R.id.nick_tv);
            ageText = itemView.findViewById(R.id.age_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            attentionText = itemView.findViewById(R.id.attention_tv);
        }
    }
}
