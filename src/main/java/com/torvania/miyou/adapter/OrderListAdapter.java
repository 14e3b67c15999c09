package com.torvania.miyou.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.OrderListBean;

import java.util.List;

/**
 * Binds order rows; the status code decides the label, its colour and which action buttons are
 * visible.
 */
public class OrderListAdapter extends c_2<OrderListBean, d_2> {


    public OrderListAdapter(List<OrderListBean> data) {
        super(R.layout.item_my_order_list, data);
    }

    @Override
    protected void a(d_2 helper, OrderListBean item) {
        helper.a(R.id.tv_orderbarName,item.barName);
        // Each case hides only some buttons and never shows the others again, so visibility on a
        // recycled row can carry over from its previous status.
        switch (item.status){
            case 1:
                helper.a(R.id.tv_orderstatus,"待使用");
                helper.a(R.id.btn_use,true);
                helper.a(R.id.btn_buy,false);
                helper.a(R.id.btn_comment,false);
                break;
            case 2:
                helper.a(R.id.tv_orderstatus,"已完成");
                // Only status 1 keeps the default label colour; it is not reset there, so a
                // recycled row may keep the grey.
                helper.c(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.a(R.id.btn_use,false);
                break;
            case 3:
                helper.a(R.id.tv_orderstatus,"失效");
                helper.c(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.a(R.id.btn_use,false);
                helper.a(R.id.btn_comment,false);
                break;
            case 4:
                helper.a(R.id.tv_orderstatus,"退款中");
                helper.c(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.a(R.id.btn_use,false);
                helper.a(R.id.btn_buy,false);
                helper.a(R.id.btn_comment,false);
                helper.a(R.id.btn_refunddetails,false);
                break;
            case 5:
                helper.a(R.id.tv_orderstatus,"退款成功");
                helper.c(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.a(R.id.btn_use,false);
                helper.a(R.id.btn_buy,false);
                helper.a(R.id.btn_comment,false);
                helper.a(R.id.btn_refunddetails,false);
                break;
            case 6:
                helper.a(R.id.tv_orderstatus,"退款失败");
                helper.c(R.id.tv_orderstatus, Color.parseColor("#999999"));
                helper.a(R.id.btn_use,true);
                helper.a(R.id.btn_buy,false);
                helper.a(R.id.btn_comment,false);
                helper.a(R.id.btn_refunddetails,false);
                break;
            // An unknown status hides the label and every action button.
            default:
                helper.a(R.id.tv_orderstatus,false);
                helper.a(R.id.btn_use,false);
                helper.a(R.id.btn_buy,false);
                helper.a(R.id.btn_comment,false);
                helper.a(R.id.btn_refunddetails,false);
                break;
        }
        if(!TextUtils.isEmpty(item.mealImg)){
            // mealImg is a comma-separated list; only the first image is shown as the store
            // picture.
            String[] imgs = item.mealImg.split(",");
            Glide.with(k_2).load(imgs[0]).into((ImageView) helper.a(R.id.iv_orderstore));
        }
        helper.a(R.id.tv_ordermealName,item.mealName);
        helper.a(R.id.tv_ordermealPrice,"实付款: ¥"+item.mealPrice);
        helper.a(R.id.tv_order_time,"下单时间:"+item.createTime);
        // Registers the card and all action buttons as child-click targets for the host's
        // listener.
        helper.a(R.id.cv_jumporderdeatil,R.id.btn_use,R.id.btn_buy,R.id.btn_comment,R.id.btn_refunddetails);
    }
}
