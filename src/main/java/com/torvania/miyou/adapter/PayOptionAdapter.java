/*
 * Lists payment options with an icon, name and check mark, and keeps a single selection in the
 * beans' isSelected flags. Tapping an unselected row marks it, clears every other bean and rebinds
 * all rows. Binding a selected row reports that option to OnPaySelectedListener, so the listener
 * fires from onBindViewHolder, including on the first display of a preselected option.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PayOptionBean;

import java.util.ArrayList;
import java.util.List;

public class PayOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<PayOptionBean> payOptions = new ArrayList<>();
    private OnPaySelectedListener onSelectListener;

    public PayOptionAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference; the click handler later writes isSelected into these same
     * beans.
     */
    public void setPayOptions(List<PayOptionBean> payOptions) {
        this.payOptions = payOptions;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_charge_pay_wey_layout, viewGroup, false);
        return new PayOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PayOptionBean payOption = payOptions.get(i);
        PayOptionViewHolder holder = (PayOptionViewHolder) viewHolder;
        if (payOption != null) {
            Glide.with(activity).load(payOption.payIcon).placeholder(R.drawable.default_back).into(holder.iconView);
            holder.nameView.setText(payOption.payName);
            // The listener is notified during binding, so it can be called again each time the
            // selected row is rebound, for example after scrolling back to it.
            if (payOption.isSelected) {
                holder.checkView.setSelected(true);
                if (onSelectListener != null) {
                    onSelectListener.onPaySelected(payOption);
                }
            } else {
                holder.checkView.setSelected(false);
            }
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected changes nothing and triggers no
                    // rebind.
                    if (payOption.isSelected) {
                        return;
                    }
                    // For example, with three options and a tap on position 2, beans 0 and 1 are
                    // cleared and bean 2 is set, leaving exactly one selected.
                    for (int j = 0; j < payOptions.size(); j++) {
                        PayOptionBean option = payOptions.get(j);
                        if (j == i) {
                            option.isSelected = true;
                        } else {
                            option.isSelected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return payOptions != null ? payOptions.size() : 0;
    }

    public void setOnSelectListener(OnPaySelectedListener listener) {
        this.onSelectListener = listener;
    }

    class PayOptionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        ImageView iconView;
        TextView nameView;
        ImageView checkView;

        PayOptionViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_rl);
            iconView = itemView.findViewById(R.id.icon_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            checkView = itemView.findViewById(R.id.check_iv);
        }
    }

    /**
     * Receives the selected bean each time its row is bound while selected.
     */
    public interface OnPaySelectedListener {
        void onPaySelected(PayOptionBean payOption);
    }
}
