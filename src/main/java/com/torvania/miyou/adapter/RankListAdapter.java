/*
 * Renders ranking rows numbered from 4: row i shows i + 4 as two digits, a 42dp circular avatar,
 * nickname, ID and gold. costMode, fixed at construction, switches the gold icon and hides the
 * point button. setRankList replaces the data and redraws, and taps on the point image and on the
 * whole row go to two separately registered listeners with the bound RankBean.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.RankBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.DensityUtil3;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 美女榜单适配
 */
public class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<RankBean> rankList = new ArrayList<>();
    /**
     * The "00" pattern pads to at least two digits: 4 becomes "04", 12 stays "12", 105 stays
     * "105".
     */
    private DecimalFormat numberFormat = new DecimalFormat("00");
    /**
     * Indexed by costMode: index 0 in normal mode, index 1 in cost mode.
     */
    private final int[] rankIcons = new int[]{R.drawable.rank_hot, R.drawable.rank_cost, R.drawable.rank_hot};
    /**
     * Set only in the constructor, so switching modes requires a new adapter.
     */
    private boolean costMode;
    private OnRankPointClickListener pointClickListener;
    private OnRankItemClickListener itemClickListener;

    public RankListAdapter(Activity activity, boolean costMode) {
        this.activity = activity;
        this.costMode = costMode;
    }

    /**
     * 设置榜单数据
     */
    public void setRankList(List<RankBean> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_beauty_rank_recycler_content_layout, viewGroup, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RankBean rankBean = rankList.get(i);
        RankViewHolder rankViewHolder = (RankViewHolder) viewHolder;
        // A null entry leaves the reused holder showing its previous row.
        if (rankBean != null) {
            // The first row (i = 0) shows "04", the second "05".
            rankViewHolder.numberText.setText(numberFormat.format(i + 4));
            // override with one value requests a square of 42dp in pixels, which the circle
            // transform then crops.
            Glide.with(activity).load(rankBean.t_handImg).placeholder(R.drawable.default_head_img).override(DensityUtil3.dp2px(activity, 42)).transform(new GlideCircleTransform(activity)).into(rankViewHolder.headImage);

            rankViewHolder.nickText.setText(rankBean.t_nickName);
            // The ID is written into the view with id earn_tv.
            rankViewHolder.idText.setText(String.format("ID: %s", rankBean.t_idcard));
            rankViewHolder.goldText.setText(String.valueOf(rankBean.gold));

            // Sets the icon on the start side, so it moves to the right in right-to-left layouts.
            rankViewHolder.goldText.setCompoundDrawablesRelativeWithIntrinsicBounds(rankIcons[costMode ? 1 : 0], 0, 0, 0);

            // Only visibility depends on costMode; the click listener below is attached in both
            // modes.
            rankViewHolder.pointImage.setVisibility(costMode ? View.GONE : View.VISIBLE);
            rankViewHolder.pointImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pointClickListener != null) {
                        pointClickListener.onRankPointClick(rankBean);
                    }
                }
            });

            // Listeners are set again on every bind so a reused holder reports the bean of its
            // current row.
            rankViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onRankItemClick(rankBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rankList != null ? rankList.size() : 0;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView goldText;
        TextView numberText;
        ImageView headImage;
        TextView nickText;
        TextView idText;
        ImageView pointImage;

        RankViewHolder(View itemView) {
            super(itemView);
            goldText = itemView.findViewById(R.id.gold_tv);
            numberText = itemView.findViewById(R.id.number_tv);
            headImage = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            idText = itemView.findViewById(R.id.earn_tv);
            pointImage = itemView.findViewById(R.id.point_iv);
        }
    }

    /**
     * Receives taps on the point image; with null, those taps do nothing.
     */
    public void setOnPointClickListener(OnRankPointClickListener listener) {
        this.pointClickListener = listener;
    }

    /**
     * Receives taps anywhere on the row that a child does not consume.
     */
    public void setOnItemClickListener(OnRankItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 意向点击回调
     */
    public interface OnRankPointClickListener {
        void onRankPointClick(RankBean rankBean);
    }

    /**
     * 主播点击回调
     */
    public interface OnRankItemClickListener {
        void onRankItemClick(RankBean rankBean);
    }
}
