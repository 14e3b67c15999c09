/*
 * Shows a list of account balance entries, one row per AccountBalanceBean with an avatar, title,
 * time and signed amount. setItems hands over a list and refreshes everything. onCreateViewHolder
 * inflates the row and caches its views in AccountBalanceViewHolder. onBindViewHolder fills those
 * views from the bean at that position, picking the sign, colour and icon from the bean's change
 * category and its profitAndPay flag.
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
import com.torvania.miyou.bean.AccountBalanceBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class AccountBalanceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty, so getItemCount is zero before setItems. setItems keeps the caller's list
     * itself, and a null list also counts as zero rows.
     */
    private List<AccountBalanceBean> items = new ArrayList<>();

    public AccountBalanceRecyclerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List<AccountBalanceBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_account_balance_recycler_layout, parent, false);
        return new AccountBalanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips all binding, so that row's views are left as they are.
        AccountBalanceBean bean = items.get(position);
        AccountBalanceViewHolder viewHolder = (AccountBalanceViewHolder) holder;
        if (bean != null) {
            // Empty strings are written explicitly so a recycled row does not keep the previous
            // entry's text.
            if (!TextUtils.isEmpty(bean.detail)) {
                viewHolder.titleText.setText(bean.detail);
            } else {
                viewHolder.titleText.setText("");
            }

            if (!TextUtils.isEmpty(bean.tTime)) {
                viewHolder.timeText.setText(bean.tTime);
            } else {
                viewHolder.timeText.setText("");
            }

            int i = bean.profitAndPay;

            int changeCategory = bean.t_change_category;
            // Category 8 takes precedence over profitAndPay and always gets the sub prefix, the
            // rmb_des suffix and pink. Otherwise profitAndPay 1 gives the add prefix in red, and
            // any other value gives the sub prefix in pink. For example, category 5 with
            // profitAndPay 1 and t_value 20 shows the add string followed by 20 in red.
            if (changeCategory == 8) {
                String text = activity.getResources().getString(R.string.sub) + bean.t_value + activity.getResources().getString(R.string.rmb_des);
                viewHolder.goldText.setText(text);
                viewHolder.goldText.setTextColor(activity.getResources().getColor(R.color.pink_CC69FF));
            } else if (i == 1) {
                String gold = activity.getResources().getString(R.string.add) + bean.t_value;
                viewHolder.goldText.setText(gold);
                viewHolder.goldText.setTextColor(activity.getResources().getColor(R.color.red_fe2947));
            } else {
                String gold = activity.getResources().getString(R.string.sub) + bean.t_value;
                viewHolder.goldText.setText(gold);
                viewHolder.goldText.setTextColor(activity.getResources().getColor(R.color.pink_CC69FF));
            }

            String handImage = bean.t_handImg;

            // Categories 0, 8 and 13 use fixed drawables (vip_account for 8, system_account for 0
            // and 13) and never load t_handImg. Every other category loads it as a circle 34dp
            // square, falling back to message_system when it is empty.
            if (changeCategory == 0 || changeCategory == 8 || changeCategory == 13) {
                if (changeCategory == 8) {
                    viewHolder.headImage.setImageResource(R.drawable.vip_account);
                } else {
                    viewHolder.headImage.setImageResource(R.drawable.system_account);
                }
            } else {
                if (!TextUtils.isEmpty(handImage)) {
                    int width = DensityUtil3.dp2px(activity, 34);
                    int height = DensityUtil3.dp2px(activity, 34);
                    ImageLoader.loadCircleImageSized(activity, handImage, viewHolder.headImage, width, height);
                } else {
                    viewHolder.headImage.setImageResource(R.drawable.message_system);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the four row views once per inflated row, so binding does not repeat findViewById.
     */
    class AccountBalanceViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView titleText;
        TextView timeText;
        TextView goldText;

        AccountBalanceViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            titleText = itemView.findViewById(R.id.title_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
        }
    }
}
