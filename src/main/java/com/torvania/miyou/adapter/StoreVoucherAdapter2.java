/*
 * RecyclerView adapter over a list of SoulBean, with one row per entry. Every row is inflated from
 * item_store_voucher_layout, whatever its view type. onCreateViewHolder and onBindViewHolder pass
 * their work to the public createVoucherViewHolder and bindVoucherViewHolder methods.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.SoulBean;

import java.util.ArrayList;
import java.util.List;

public class StoreVoucherAdapter2 extends RecyclerView.Adapter {

    private BaseActivity activity;
    /**
     * Starts as an empty list, so getItemCount returns 0 until setItems is called.
     */
    private List<SoulBean> items = new ArrayList<>();

    public StoreVoucherAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list object itself and redraws every row. Passing null shows zero rows,
     * because getItemCount checks for null.
     */
    public void setItems(List<SoulBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is passed along but not used to pick a layout, so all rows share one view
            // holder type.
            return createVoucherViewHolder(parent, viewType);
    }

    public VoucherViewHolder createVoucherViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =  LayoutInflater.from(activity);
        // parent supplies the layout params, and attachToRoot is false because RecyclerView adds
        // the view itself.
        View view = layoutInflater.inflate(R.layout.item_store_voucher_layout,parent,false);
        VoucherViewHolder viewHolder = new VoucherViewHolder(view);
        return viewHolder;
    }

    public void bindVoucherViewHolder(VoucherViewHolder holder, int position){

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a VoucherViewHolder.
        bindVoucherViewHolder((VoucherViewHolder)holder, position);
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class VoucherViewHolder extends RecyclerView.ViewHolder {

        public VoucherViewHolder(View itemView) {
            super(itemView);
        }



    }

}
