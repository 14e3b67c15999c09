/*
 * Shows a list of earning records in a RecyclerView, one row per ActorEarnDetailListBean with its
 * gold total and change time. setData replaces the list and refreshes every row, and binding reads
 * the bean at the row position to fill two TextViews that each holder finds once when it is
 * created.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.ActorEarnDetailListBean;

import java.util.ArrayList;
import java.util.List;

public class ActorEarnDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ActorEarnDetailListBean> beans = new ArrayList<>();
    private BaseActivity activity;

    public ActorEarnDetailAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the given list reference itself; a null list is allowed and gives zero rows through
     * getItemCount.
     */
    public void setData(List<ActorEarnDetailListBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_actor_earn_detail_recycler_layout, parent, false);
        return new EarnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ActorEarnDetailListBean bean = beans.get(position);
        EarnViewHolder viewHolder = (EarnViewHolder) holder;

        if (bean != null) {
            // The label is the number followed by the localized gold string, e.g. totalGold 120
            // gives 120 and then that string.
            String goldText = bean.totalGold + activity.getResources().getString(R.string.gold);
            viewHolder.goldText.setText(goldText);

            String time = bean.t_change_time;
            // Only a non-empty time is written; otherwise the TextView keeps whatever text it
            // already held.
            if (!(TextUtils.isEmpty(time))){
                viewHolder.timeText.setText(time);
            }
        }
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    class EarnViewHolder extends RecyclerView.ViewHolder {
        TextView goldText;
        TextView timeText;

        EarnViewHolder(View itemView) {
            super(itemView);
            goldText = itemView.findViewById(R.id.gold_tv);
            timeText = itemView.findViewById(R.id.time_tv);
        }
    }
}
