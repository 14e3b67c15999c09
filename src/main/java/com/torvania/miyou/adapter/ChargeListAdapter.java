/*
 * Lists charge options, each showing a gold amount and a price, and keeps one of them selected.
 * Selection lives in each bean's isSelected flag. A click sets the flag on the clicked row, clears
 * it on every other row and rebinds all rows. Binding a selected row records it as selectedBean
 * and reports it to the listener. getSelected therefore returns the last selected bean that was
 * bound, and setData clears it until a selected row is bound again.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

public class ChargeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChargeListBean> beans = new ArrayList<>();
    private Activity activity;
    /**
     * Set only while binding a row whose isSelected is true; null after setData until that
     * happens.
     */
    private ChargeListBean selectedBean;
    private OnChargeSelectedListener listener;

    public ChargeListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the list reference and forgets the previous selection before refreshing.
     */
    public void setData(List<ChargeListBean> beans) {
        selectedBean = null;
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_with_draw_recycler_layout, parent, false);
        return new ChargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ChargeListBean bean = beans.get(position);
        final ChargeViewHolder viewHolder = (ChargeViewHolder) holder;

        if (bean != null) {
            String goldText = bean.t_gold + "金币";
            viewHolder.goldText.setText(goldText);
            String moneyText = bean.t_money + activity.getResources().getString(R.string.rmb);
            viewHolder.moneyText.setText(moneyText);
            // A selected row reports itself to the listener on every bind, so one choice can reach
            // the listener several times. For example, it is called once from the click and again
            // when the refresh rebinds that row.
            if (bean.isSelected) {
                viewHolder.contentView.setSelected(true);
                selectedBean = bean;
                if (listener != null) {
                    listener.onChargeSelected(bean);
                }
                viewHolder.moneyText.setTextColor(activity.getResources().getColor(R.color.gray_323233));
                viewHolder.goldText.setTextColor(activity.getResources().getColor(R.color.gray_646566));
            } else {
                viewHolder.contentView.setSelected(false);
                viewHolder.moneyText.setTextColor(activity.getResources().getColor(R.color.gray_969799));
                viewHolder.goldText.setTextColor(activity.getResources().getColor(R.color.gray_969799));
            }
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks the whole list so that exactly the clicked position ends up selected;
                    // the position is the one captured when this row was bound.
                    for(int i = 0; i < beans.size(); i++) {
                        if (i == position) {
                            ChargeListBean bean = beans.get(i);
                            bean.isSelected = true;
                            if (listener != null) {
                                listener.onChargeSelected(bean);
                            }
                        } else {
                            beans.get(i).isSelected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    class ChargeViewHolder extends RecyclerView.ViewHolder {
        TextView goldText;
        TextView moneyText;
        View contentView;

        ChargeViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_ll);
            goldText = itemView.findViewById(R.id.gold_tv);
            moneyText = itemView.findViewById(R.id.money_tv);
        }
    }


    public ChargeListBean getSelected() {
        return selectedBean;
    }

    public void setOnChargeSelectedListener(OnChargeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnChargeSelectedListener{
        void onChargeSelected(ChargeListBean selected);
    }
}
