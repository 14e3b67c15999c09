/*
 * Shows VIP plans, keeping the single selection in the beans themselves. Each VipBean's isSelected
 * flag drives the selected look of openText. A tap sets the flag on the tapped plan only, clears
 * it on all the others and redraws the whole list. selectedVip is set while binding a row whose
 * bean is flagged.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

public class VipMoneyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<VipBean> vips = new ArrayList<>();

    private Context context;

    /**
     * Set only while binding, so it points at the flagged bean only after that row has been bound;
     * nothing here sets it back to null.
     */
    private VipBean selectedVip;

    public VipMoneyRecyclerAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_money_recyler_layout, parent, false);
        return new VipHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder internalHolder, final int position) {
        final VipBean bean = vips.get(position);
        VipHolder holder = (VipHolder) internalHolder;
        // Null entries get no new text and no click listener.
        if (bean != null) {
            holder.monthBigText.setText(String.valueOf(bean.t_duration));
            holder.monthSmallText.setText(bean.t_setmeal_name);
            // The price line is a string resource with t_money added after it, and the old price
            // is built the same way from t_cost_price.
            String money = context.getResources().getString(R.string.month_every_one) + bean.t_money;
            String oldPrice = context.getString(R.string.old_price) + String.valueOf(bean.t_cost_price);
            holder.oldPriceText.setText(oldPrice);
            holder.realMoneyText.setText(money);
            if (bean.isSelected) {
                holder.openText.setSelected(true);
                selectedVip = bean;
            } else {
                holder.openText.setSelected(false);
            }
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting only the tapped index true leaves at most one plan selected;
                    // notifyDataSetChanged then rebinds every row, which updates openText and
                    // selectedVip.
                    for (int i = 0; i < vips.size(); i++) {
                        if (i == position) {
                            vips.get(i).isSelected = true;
                        } else {
                            vips.get(i).isSelected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return vips != null ? vips.size() : 0;
    }

    class VipHolder extends RecyclerView.ViewHolder {
        View content;
        TextView monthBigText;
        TextView monthSmallText;
        TextView oldPriceText;
        TextView realMoneyText;
        TextView openText;

        VipHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_rl);
            monthBigText = itemView.findViewById(R.id.month_big_tv);
            monthSmallText = itemView.findViewById(R.id.month_small_tv);
            oldPriceText = itemView.findViewById(R.id.old_tv);
            realMoneyText = itemView.findViewById(R.id.real_money_tv);
            openText = itemView.findViewById(R.id.open_tv);
        }
    }
}
