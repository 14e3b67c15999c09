/*
 * Lists withdrawal records, one row per WithDrawDetailBean showing time, amount, payment type and
 * order state. setItems replaces the list and redraws. onBindViewHolder fills each row, choosing
 * the type icon and label from t_type, and the state badge, badge background and amount colour
 * from t_order_state.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.WithDrawDetailBean;

import java.util.ArrayList;
import java.util.List;

public class WithDrawDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty; setItems keeps the caller's list, and a null list counts as zero rows.
     */
    private List<WithDrawDetailBean> items = new ArrayList<>();

    public WithDrawDetailRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WithDrawDetailBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_detail_recycler_layout, parent, false);
        return new WithDrawDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding, leaving the row's views as they were.
        WithDrawDetailBean bean = items.get(position);
        WithDrawDetailViewHolder viewHolder = (WithDrawDetailViewHolder) holder;
        if (bean != null) {
            // An empty time clears the old text.
            if (!TextUtils.isEmpty(bean.tTime)) {
                viewHolder.timeText.setText(bean.tTime);
            } else {
                viewHolder.timeText.setText("");
            }

            // The amount is the month_every_one string followed by t_money as is, with no
            // formatting or rounding applied here.
            String moneyPrefix = context.getResources().getString(R.string.month_every_one);
            String moneyText = moneyPrefix + bean.t_money;
            viewHolder.moneyText.setText(moneyText);

            int type = bean.t_type;
            // Only type 0 uses the alipay_round icon and ali_pay_des text; every other value falls
            // to the we_chat_round icon and we_chat_des text.
            if (type == 0) {
                viewHolder.typeIcon.setBackgroundResource(R.drawable.alipay_round);
                viewHolder.typeText.setText(context.getResources().getString(R.string.ali_pay_des));
            } else {
                viewHolder.typeIcon.setBackgroundResource(R.drawable.we_chat_round);
                viewHolder.typeText.setText(context.getResources().getString(R.string.we_chat_des));
            }

            int state = bean.t_order_state;
            // States 0 and 1 share the in-progress badge with the amount in black_3f3b48. State 2
            // shows success with the amount in red. State 3 shows failure with the amount in
            // black_3f3b48. Any other state sets none of these, so the badge text, background and
            // amount colour stay as last bound.
            if (state == 0 || state == 1) {
                viewHolder.stateText.setText(context.getResources().getString(R.string.withdraw_ing));
                viewHolder.stateText.setBackgroundResource(R.drawable.shape_with_draw_state_ing);
                viewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.black_3f3b48));
            } else if (state == 2) {
                viewHolder.stateText.setText(context.getResources().getString(R.string.withdraw_successful));
                viewHolder.stateText.setBackgroundResource(R.drawable.shape_with_draw_state_success);
                viewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.red_fe2947));
            } else if (state == 3) {
                viewHolder.stateText.setText(context.getResources().getString(R.string.withdraw_fail));
                viewHolder.stateText.setBackgroundResource(R.drawable.shape_with_draw_state_fail);
                viewHolder.moneyText.setTextColor(context.getResources().getColor(R.color.black_3f3b48));
            }
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * Caches the five row views once when the row is inflated.
     */
    class WithDrawDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView typeIcon;
        TextView timeText;
        TextView moneyText;
        TextView stateText;
        TextView typeText;

        WithDrawDetailViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.type_iv);
            timeText = itemView.findViewById(R.id.time_tv);
            moneyText = itemView.findViewById(R.id.money_tv);
            stateText = itemView.findViewById(R.id.state_tv);
            typeText = itemView.findViewById(R.id.type_tv);
        }
    }
}
