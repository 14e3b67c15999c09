/*
 * Fills an order card from each OrderListBean: bar name, a status label chosen by the numeric
 * status, the first meal image, the meal name, the price paid and the order time. The status
 * switch also shows or hides the use, buy, comment and refund-detail buttons. The card and all
 * four buttons are registered as child click targets for the host screen.
 */
package com.torvania.miyou.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {


    public OrderListAdapter(List<OrderListBean> data) {
        super(R.layout.item_my_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        helper.setText(R.id.tv_orderbarName,item.barName);
        TextView tvStatus = helper.getView(R.id.tv_orderstatus);
        // On a row's first bind, the label's original ColorStateList is stored as a tag keyed by
        // the label's own id; status 1 later restores it after other statuses have turned the
        // label grey.
        if (tvStatus.getTag(R.id.tv_orderstatus) == null) {
            tvStatus.setTag(R.id.tv_orderstatus, tvStatus.getTextColors());
        }
        // The label is made visible on every bind, since the default case hides it and rows are
        // recycled.
        helper.setGone(R.id.tv_orderstatus,true);
        switch (item.status){
            // Status 1 shows only the use button among the four.
            case 1:
                helper.setText(R.id.tv_orderstatus,"待使用");
                tvStatus.setTextColor((ColorStateList) tvStatus.getTag(R.id.tv_orderstatus));
                helper.setGone(R.id.btn_use,true);
                helper.setGone(R.id.btn_buy,false);
                helper.setGone(R.id.btn_comment,false);
                helper.setGone(R.id.btn_refunddetails,false);
                break;
            case 2:
                helper.setText(R.id.tv_orderstatus,"已完成");
                // Only status 1 keeps the default label colour; it is restored there from the
                // colour saved on the row's first bind.
                helper.setTextColor(R.id.tv_orderstatus, Color.parseColor("#999999"));
                // Status 2 hides only the use button; the buy, comment and refund-detail buttons
                // keep the visibility they had from the layout or an earlier bind.
                helper.setGone(R.id.btn_use,false);
                break;
            case 3:
                helper.setText(R.id.tv_orderstatus,"失效");
                helper.setTextColor(R.id.tv_orderstatus, Color.parseColor("#999999"));
                // Status 3 hides the use and comment buttons and leaves buy and refund-detail as
                // they were.
                helper.setGone(R.id.btn_use,false);
                helper.setGone(R.id.btn_comment,false);
                break;
            case 4:
                helper.setText(R.id.tv_orderstatus,"退款中");
                helper.setTextColor(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.setGone(R.id.btn_use,false);
                helper.setGone(R.id.btn_buy,false);
                helper.setGone(R.id.btn_comment,false);
                helper.setGone(R.id.btn_refunddetails,false);
                break;
            case 5:
                helper.setText(R.id.tv_orderstatus,"退款成功");
                helper.setTextColor(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.setGone(R.id.btn_use,false);
                helper.setGone(R.id.btn_buy,false);
                helper.setGone(R.id.btn_comment,false);
                helper.setGone(R.id.btn_refunddetails,false);
                break;
            // Status 6 shows the same buttons as status 1, but with the grey label.
            case 6:
                helper.setText(R.id.tv_orderstatus,"退款失败");
                helper.setTextColor(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.setGone(R.id.btn_use,true);
                helper.setGone(R.id.btn_buy,false);
                helper.setGone(R.id.btn_comment,false);
                helper.setGone(R.id.btn_refunddetails,false);
                break;
            // Any other status hides the label and all four buttons.
            default:
                helper.setGone(R.id.tv_orderstatus,false);
                helper.setGone(R.id.btn_use,false);
                helper.setGone(R.id.btn_buy,false);
                helper.setGone(R.id.btn_comment,false);
                helper.setGone(R.id.btn_refunddetails,false);
                break;
        }
        if(!TextUtils.isEmpty(item.mealImg)){
            // mealImg is read as a comma-separated list and only the first entry is loaded, so
            // "a.jpg,b.jpg" loads a.jpg. An empty value leaves the image view unchanged.
            String[] imgs = item.mealImg.split(",");
            Glide.with(mContext).load(imgs[0]).into((ImageView) helper.getView(R.id.iv_orderstore));
        }
        helper.setText(R.id.tv_ordermealName,item.mealName);
        helper.setText(R.id.tv_ordermealPrice,"实付款: ¥"+item.mealPrice);
        helper.setText(R.id.tv_order_time,"下单时间:"+item.createTime);
        // Registers the card and all four buttons on every bind, so the owner's child click
        // listener can tell them apart by view id.
        helper.addOnClickListener(R.id.cv_jumporderdeatil,R.id.btn_use,R.id.btn_buy,R.id.btn_comment,R.id.btn_refunddetails);
    }
}
