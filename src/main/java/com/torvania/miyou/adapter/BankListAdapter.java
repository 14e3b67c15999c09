/*
 * Plain RecyclerView adapter that lists bank names, one item_set_charge_recycler_layout row per
 * BankBean. setData swaps in the caller's list and redraws everything. Each row is sized in the
 * view holder to the full screen width, and onBindViewHolder only writes the bank name.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.BankBean;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty so getItemCount is zero before setData; setData may later replace it with null,
     * which getItemCount also treats as zero rows.
     */
    private List<BankBean> banks = new ArrayList<>();

    public BankListAdapter(Activity ctx) {
        this.activity = ctx;
    }

    /**
     * Keeps the caller's list reference as is, and notifyDataSetChanged rebinds every row because
     * no finer change information is available.
     */
    public void setData(List<BankBean> banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(activity).inflate(R.layout.item_set_charge_recycler_layout, parent,false);
        BankViewHolder holder = new BankViewHolder(mView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BankBean bankBean = this.banks.get(position);
        BankViewHolder bankViewHolder = (BankViewHolder) holder;

        // A null entry skips binding, so the recycled row keeps the text of whatever bank it
        // showed before.
        if (bankBean != null) {
            bankViewHolder.contentText.setText(bankBean.bankName);
        }
    }

    @Override
    public int getItemCount() {
        return (banks != null)?banks.size():0;
    }

    class BankViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView contentText;

        BankViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_ll);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtil3.getScreenWidth(activity),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            contentLayout.setLayoutParams(layoutParams);
            contentText = itemView.findViewById(R.id.content_tv);

        }
    }
}
