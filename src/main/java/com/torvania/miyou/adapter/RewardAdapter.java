/*
 * Shows a ranked list of reward givers, each row with its rank, a circular avatar or default
 * image, nickname and totalGold. Tapping a row opens that user's profile through
 * ActorUserInfoActivity. setRewards replaces the list and redraws every row.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.bean.RewardBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setRewards; null is allowed and gives zero rows.
     */
    private List<RewardBean> rewards = new ArrayList<>();
    private Activity activity;

    public RewardAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRewards(List<RewardBean> rewards) {
        this.rewards = rewards;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_invite_recycler_layout, parent, false);
        return new RewardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RewardBean rewardBean = rewards.get(position);
        RewardViewHolder viewHolder = (RewardViewHolder) holder;
        if (null != rewardBean) {

            // Rank comes from the adapter position plus one, so the first row reads 1.
            viewHolder.numberText.setText(String.valueOf(position + 1));

            String url = rewardBean.t_handImg;
            // A null or empty URL shows the default avatar, so a recycled row does not keep an
            // earlier picture; otherwise a 50dp square image is loaded as a circle.
            if (!TextUtils.isEmpty(url)) {
                int width = DensityUtil3.dp2px(activity, 50);
                int height = DensityUtil3.dp2px(activity, 50);
                ImageLoader.loadCircleImageSized(activity, url, viewHolder.headImage, width, height);
            } else {
                viewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            String name = rewardBean.t_nickName;
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameText.setText(name);
            } else {
                // Clearing on empty stops a recycled row from showing the previous name.
                viewHolder.nameText.setText("");
            }

            // totalGold is shown as a plain number with no unit or grouping.
            viewHolder.goldText.setText(String.valueOf(rewardBean.totalGold));

            // The listener is set again on every bind and captures this bind's bean, so a recycled
            // row opens the user it currently shows.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int userId = rewardBean.t_id;
                    // An id of 0 or below means no user to open, and the tap is ignored.
                    if (userId > 0) {
                        ActorUserInfoActivity.start(activity, userId);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == rewards ? 0 : rewards.size();
    }

    class RewardViewHolder extends RecyclerView.ViewHolder {

        TextView numberText;
        ImageView headImage;
        TextView nameText;
        TextView goldText;
        View contentLayout;

        /**
         * Looks up each child view once per inflated row so every bind reuses the same references.
         */
        RewardViewHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.number_tv);
            headImage = view.findViewById(R.id.head_iv);
            nameText = view.findViewById(R.id.name_tv);
            goldText = view.findViewById(R.id.gold_tv);
            contentLayout = view.findViewById(R.id.content_rl);
        }
    }
}
