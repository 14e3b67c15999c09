/*
 * Binds VIP plan entries to selectable cards with the plan name, rounded price, bonus diamonds and
 * vouchers, and the VIP term spelled out in years or months. The bean's isSelected flag chooses
 * between a highlighted and a greyed style. The root is registered as a child click so the host
 * handles selection.
 */
package com.torvania.miyou.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.VipBean;

import java.util.List;

/**
 * 功能描述:    VIP视图适配器
 */
public class VipListAdapter extends BaseQuickAdapter<VipBean, BaseViewHolder> {

    public VipListAdapter(List<VipBean> data) {
        super(R.layout.item_meuvip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean item) {
        helper.setText(R.id.tv_vip_title, item.t_setmeal_name);
        // Math.round drops the fraction to the nearest whole number, so 99.4 shows as 99.
        helper.setText(R.id.tv_vip_price, String.format("%s", Math.round(item.t_money)));
        helper.setText(R.id.tv_myq, String.format("获得%s钻石", item.t_give_gold));
        helper.setText(R.id.tv_ls, String.format("赠%sMI柚劵", item.t_give_vouchers));
        // Term text from months: 6 is "半年"; a multiple of 6 above 6 that is not a multiple of 12
        // is "N年半", with N the whole years, so 30 gives "2年半"; a nonzero multiple of 12 is "N年",
        // so 12 gives "1年"; all else is "N个月", so 1 gives "1个月" and 0 gives "0个月".
        helper.setText(R.id.month_tv, String.format("赠%sVIP权益", item.t_duration == 6 ?
                "半年" :
                (item.t_duration > 6 && item.t_duration % 6 == 0 && item.t_duration % 12 != 0) ? String.format("%s年半", (int) Math.floor(item.t_duration / 12)) : (item.t_duration != 0 && item.t_duration % 12 == 0) ? String.format("%s年", item.t_duration / 12) : String.format("%s个月", item.t_duration)));

        // The selected state of the root and tip views follows the bean's flag on each bind.
        helper.getView(R.id.ll_root).setSelected(item.isSelected);

        helper.getView(R.id.tv_vip_tip).setSelected(item.isSelected);

        // Each branch sets every text colour and both backgrounds, so a reused card shows only its
        // current state's style.
        if (item.isSelected) {
            helper.setTextColor(R.id.tv_vip_title, Color.parseColor("#323332"));
            helper.setTextColor(R.id.tv_vip_price, Color.parseColor("#323332"));
            helper.setTextColor(R.id.tv_myq, Color.parseColor("#323332"));
            helper.setTextColor(R.id.tv_ls, Color.parseColor("#ffffff"));
            helper.setTextColor(R.id.month_tv, Color.parseColor("#AC9C8A"));
            helper.setTextColor(R.id.tv_moneymark, Color.parseColor("#323332"));
            helper.setBackgroundRes(R.id.tv_ls, R.drawable.shape_eccba5_round_corner_2_bg);
            helper.setBackgroundRes(R.id.month_tv, R.drawable.shape_stoke_round_corner_ccbaa6_2_bg);
        } else {
            helper.setTextColor(R.id.tv_vip_title, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_vip_price, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_myq, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_ls, Color.parseColor("#969799"));
            helper.setTextColor(R.id.month_tv, Color.parseColor("#969799"));
            helper.setTextColor(R.id.tv_moneymark, Color.parseColor("#969799"));
            helper.setBackgroundRes(R.id.tv_ls, R.drawable.shape_ebedf0_round_corner_2_bg);
            helper.setBackgroundRes(R.id.month_tv, R.drawable.shape_stoke_round_corner_969799_2_bg);
        }
        // Root taps reach the host as child clicks; the adapter does not update isSelected itself.
        helper.addOnClickListener(new int[]{R.id.ll_root});
    }
}
