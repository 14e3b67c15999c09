/*
 * Adapter for the gift quantity picker. Each gift is bound either as the custom cell (empty num)
 * or as "x" plus its number, with the selection state and text color taken from isSelect. Clicks
 * go to a single GiftNumListener, and row 0 with a number reopens custom entry instead of
 * reporting a selection.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.CreateClubGiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift quantity picker; a gift with empty num renders as the custom entry cell, others show "x"
 * plus the number.
 */
public class GiftNumAdapter extends RecyclerView.Adapter<GiftNumAdapter.GiftNumViewHolder> {
    /**
     * Holds the list passed to setItems itself, not a copy.
     */
    private List<CreateClubGiftBean> gifts = new ArrayList<>();
    private GiftNumListener listener;

    private BaseActivity context;

    public GiftNumAdapter(BaseActivity context) {
        this.context = context;
    }

    public void setItems(List<CreateClubGiftBean> gifts) {
        this.gifts = gifts;
        // Rebinds every row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftNumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_gift_num_layout, parent, false);
        return new GiftNumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftNumViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final CreateClubGiftBean gift = gifts.get(position);
        if (TextUtils.isEmpty(gift.num)) {
            holder.defaultLayout.setVisibility(View.GONE);
            holder.customText.setVisibility(View.VISIBLE);
        } else {
            holder.defaultLayout.setVisibility(View.VISIBLE);
            holder.customText.setVisibility(View.GONE);
            // For num "5" the label reads "x5".
            holder.numText.setText("x" + gift.num);
        }
        // isSelect is an int flag: 1 is selected, 0 unselected.
        holder.rootLayout.setSelected(gift.isSelect == 1);
        // Any value other than 0 or 1 leaves the text color as the recycled view had it.
        switch (gift.isSelect) {
            case 0:
                holder.numText.setTextColor(context.getResources().getColor(R.color.black_3A3A3A));
                break;
            case 1:
                holder.numText.setTextColor(context.getResources().getColor(R.color.yellow_6C4A1C));
                break;
        }
        // Reports the position captured at bind time together with its gift.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGiftSelected(position, gift);
                }
            }
        });
        // The custom cell is clickable only when isEdit is 1.
        holder.customText.setEnabled(gift.isEdit == 1);
        // A disabled custom cell does not deliver this click.
        holder.customText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomNumClick();
                }
            }
        });
        // Once the custom first row holds a number, tapping it opens custom number entry again.
        if (!TextUtils.isEmpty(gift.num) && position == 0) {
            // This replaces the item listener set above, so row 0 with a number never reports
            // onGiftSelected.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCustomNumClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return gifts == null ? 0 : gifts.size();
    }

    public void setListener(GiftNumListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the four child views so binding does not look them up again.
     */
    static class GiftNumViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootLayout;
        private final LinearLayout defaultLayout;
        private final TextView numText;
        private final TextView customText;

        public GiftNumViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            defaultLayout = itemView.findViewById(R.id.ll_default);
            numText = itemView.findViewById(R.id.tv_num);
            customText = itemView.findViewById(R.id.tv_custom);
        }
    }

    /**
     * Callbacks for a quantity pick and for a request to enter a custom number.
     */
    public interface GiftNumListener {
        void onCustomNumClick();
        void onGiftSelected(int position, CreateClubGiftBean gift);
    }
}
