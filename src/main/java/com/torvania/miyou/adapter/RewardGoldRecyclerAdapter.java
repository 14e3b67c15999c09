/*
 * Shows gold amounts as text items where at most one can be selected. Each bound TextView is
 * recorded once in goldViews, and a tap walks that list, toggling the tapped view and clearing
 * every other one. selectedPosition lets a recycled holder redraw the right state on rebind, and
 * selectedGold keeps the last amount picked.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;

import java.util.ArrayList;
import java.util.List;

public class RewardGoldRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<String> golds = new ArrayList<>();

    private Context context;

    /**
     * Each bound text view is added once, so this list holds at most one entry per holder.
     */
    private List<TextView> goldViews = new ArrayList<>();

    /**
     * Set on selection only; deselecting resets selectedPosition but leaves this value as it was.
     */
    private String selectedGold;

    /**
     * NO_POSITION means nothing is selected; bind compares each row's position against it.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public RewardGoldRecyclerAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reward_gold_recycler_layout, parent, false);
        return new GoldHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder internalHolder, final int position) {
        final String gold = golds.get(position);
        GoldHolder goldHolder = (GoldHolder) internalHolder;
        // The click loop finds the tapped view by identity, so holders can be recycled and rebound.
        if (!goldViews.contains(goldHolder.goldText)) {
            goldViews.add(goldHolder.goldText);
        }
        String content = gold + context.getResources().getString(R.string.gold);
        goldHolder.goldText.setText(content);
        // The selected state is taken from selectedPosition and not from the view, since a
        // recycled view may still carry another row's state.
        goldHolder.goldText.setSelected(position == selectedPosition);
        goldHolder.goldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicked view toggles and all others are cleared, so tapping the item at position
                // 2 sets selectedPosition to 2 and selectedGold to that row's amount, and a second
                // tap on it sets selectedPosition back to NO_POSITION.
                if (goldViews.size() > 0) {
                    for (int i = 0; i < goldViews.size(); i++) {
                        TextView textView = goldViews.get(i);
                        if (textView == v) {
                            if (textView.isSelected()) {
                                textView.setSelected(false);
                                selectedPosition = RecyclerView.NO_POSITION;
                            } else {
                                textView.setSelected(true);
                                selectedGold = gold;
                                selectedPosition = position;
                            }
                        } else {
                            textView.setSelected(false);
                        }
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return golds != null ? golds.size() : 0;
    }

    class GoldHolder extends RecyclerView.ViewHolder {

        TextView goldText;
        GoldHolder(View itemView) {
            super(itemView);
            goldText = itemView.findViewById(R.id.gold_tv);
        }
    }
}
