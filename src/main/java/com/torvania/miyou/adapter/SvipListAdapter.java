/*
 * Binds SVIP plan entries to selectable cards: plan name, rounded price, bonus diamonds and
 * vouchers, and the SVIP term written as years or months. The bean's selection flag sets the
 * views' selected state and an explicit set of colours and backgrounds. Taps on the card root go
 * to the host as child clicks.
 */
package com.torvania.miyou.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.VipBean;

import java.util.List;

/**
 * 功能描述:    SVIP视图适配器
 */

public class SvipListAdapter extends BaseQuickAdapter<VipBean, BaseViewHolder> {

    public SvipListAdapter(List<VipBean> data) {
        super(R.layout.item_meusvip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean item) {
        helper.setText(R.id.tv_svip_title, item.t_setmeal_name);
        // The price is rounded to the nearest whole number, so 29.5 shows as 30.
        helper.setText(R.id.tv_svip_price, String.format("%s", Math.round(item.t_money)));
        helper.setText(R.id.tv_myq, String.format("获得%s钻石", item.t_give_gold));
        helper.setText(R.id.tv_ls, String.format("赠%sMI柚劵", item.t_give_vouchers));
        // The term in months reads "半年" for 6 and "N年半" for other multiples of 6 that are not
        // multiples of 12: for 18 the whole-year part of 18/12 is 1, giving "1年半". Nonzero
        // multiples of 12 read "N年" (24 gives "2年"), and anything else reads "N个月" (3 gives "3个月",
        // 0 gives "0个月").
        helper.setText(R.id.month_tv, String.format("赠%sSVIP权益", item.t_duration == 6 ?
                "半年" :
                (item.t_duration > 6 && item.t_duration % 6 == 0 && item.t_duration % 12 != 0) ? String.format("%s年半", (int) Math.floor(item.t_duration / 12)) : (item.t_duration != 0 && item.t_duration % 12 == 0) ? String.format("%s年", item.t_duration / 12) : String.format("%s个月", item.t_duration)));

        // The root and tip views take their selected state from the bean's flag on every bind.
        helper.getView(R.id.ll_root).setSelected(item.isSelected);
        helper.getView(R.id.tv_svip_tip).setSelected(item.isSelected);
        // Both branches set every colour and background, so a reused card never keeps the other
        // state's look.
        if (item.isSelected) {
            helper.setTextColor(R.id.tv_svip_title, Color.parseColor("#323332"));
            helper.setTextColor(R.id.tv_svip_price, Color.parseColor("#323332"));
            helper.setTextColor(R.id.tv_myq, Color.parseColor("#323332"));
            helper.setTextColor(R.id.tv_ls, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.month_tv, Color.parseColor("#8993AC"));
            helper.setTextColor(R.id.tv_moneymark, Color.parseColor("#323332"));
            helper.setBackgroundRes(R.id.tv_ls, R.drawable.shape_a7b3ce_round_corner_2_bg);
            helper.setBackgroundRes(R.id.month_tv, R.drawable.shape_stoke_round_corner_a7b3ce_2_bg);
        } else {
            helper.setTextColor(R.id.tv_svip_title, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_svip_price, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_myq, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_ls, Color.parseColor("#969799"));
            helper.setTextColor(R.id.month_tv, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_moneymark, Color.parseColor("#969799"));
            helper.setBackgroundRes(R.id.tv_ls, R.drawable.shape_ebedf0_round_corner_2_bg);
            helper.setBackgroundRes(R.id.month_tv, R.drawable.shape_stoke_round_corner_969799_2_bg);
        }
        // Root taps go to the host's child-click listener; this adapter never changes isSelected
        // itself.
        helper.addOnClickListener(new int[]{R.id.ll_root});
    }
}
