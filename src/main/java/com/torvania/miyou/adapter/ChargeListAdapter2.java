/*
 * Shows recharge options as rows with a coin amount, a price and an optional description, and
 * keeps a single-choice selection. The selection is stored in each bean's isSelected flag. A row
 * tap sets the flag on the tapped position, clears it on every other bean and rebinds the whole
 * list. Binding a selected row records that bean in selectedBean, and callers read it through
 * getSelectedBean.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ChargeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金币列表适配器
 * 单选模式，只有一个被选中
 */

public class ChargeListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, reading strings and colours.
     */
    private Activity activity;
    private List<ChargeListBean> chargeList = new ArrayList<>();
    /**
     * Assigned only in the selected branch of onBindViewHolder and reset only by clearSelected, so
     * it stays null until a selected row has been bound.
     */
    private ChargeListBean selectedBean;  // 当前选中的

    public ChargeListAdapter2(Activity activity) {
        this.activity = activity;
    }

    public void setChargeList(List<ChargeListBean> chargeList) {
        this.chargeList = chargeList;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place, and because setChargeList keeps the caller's reference,
     * the caller's list is emptied too. A null list is skipped.
     */
    public void clearList() {
        if (chargeList != null) {
            this.chargeList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_charge_recycler_layout, parent, false);
        return new ChargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChargeListBean bean = chargeList.get(position);
        ChargeViewHolder viewHolder = (ChargeViewHolder) holder;
        if (bean != null) {
            // Each amount is the bean's number followed by a unit string, for example t_gold then
            // the gold string, and t_money then the rmb string.
            String str = bean.t_gold + activity.getResources().getString(R.string.gold);
            viewHolder.goldText.setText(str);

            String money = bean.t_money + activity.getResources().getString(R.string.rmb);
            viewHolder.moneyText.setText(money);

            String describeStr = bean.t_describe;
            // An empty description is hidden with GONE, so the row takes no space for it.
            if (!TextUtils.isEmpty(describeStr)) {
                viewHolder.describeText.setText(describeStr);
                viewHolder.describeText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.describeText.setVisibility(View.GONE);
            }

            // The row's selected state and darker text mark the chosen option. Unselected rows use
            // one lighter grey for both amounts, so a recycled row never keeps the selected
            // colours.
            if (bean.isSelected) {
                viewHolder.contentLayout.setSelected(true);
                viewHolder.moneyText.setTextColor(activity.getResources().getColor(R.color.gray_323233));
                viewHolder.goldText.setTextColor(activity.getResources().getColor(R.color.gray_646566));
                selectedBean = bean;
            } else {
                viewHolder.contentLayout.setSelected(false);
                viewHolder.moneyText.setTextColor(activity.getResources().getColor(R.color.gray_969799));
                viewHolder.goldText.setTextColor(activity.getResources().getColor(R.color.gray_969799));
            }

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单选：遍历所有项，只选中当前项
                    for (int i = 0; i < chargeList.size(); i++) {
                        // position is the value passed to this bind. Each tap ends in
                        // notifyDataSetChanged, so every row is rebound and its listener captures
                        // its current position.
                        if (i == position) {
                            chargeList.get(i).isSelected = true;
                        } else {
                            chargeList.get(i).isSelected = false;
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (chargeList != null) {
            return chargeList.size();
        }
        return 0;
    }

    /**
     * 获取当前选中的充值项
     */
    public ChargeListBean getSelectedBean() {
        return selectedBean;
    }

    /**
     * 清除选中状态
     */
    public void clearSelected() {
        // Only drops the reference. The beans' isSelected flags stay set, so the next bind of a
        // selected row records that bean again.
        selectedBean = null;
    }

    class ChargeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;
        TextView goldText;
        TextView moneyText;
        TextView describeText;

        ChargeViewHolder(View itemView) {
            super(itemView);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_rl);
            goldText = (TextView) itemView.findViewById(R.id.gold_tv);
            moneyText = (TextView) itemView.findViewById(R.id.money_tv);
            describeText = (TextView) itemView.findViewById(R.id.des_tv);
        }
    }
}
