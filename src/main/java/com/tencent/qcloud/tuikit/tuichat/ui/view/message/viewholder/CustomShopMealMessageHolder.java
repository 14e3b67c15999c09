/*
 * Binds a meal offer card. The card shows a label, a cropped image, the name and notice text, the
 * current and struck-through original prices, and the sold count. Unlike the other cards in this
 * group, it keeps the content frame's bubble background. A tap on the content frame is forwarded
 * to the content-click callback with the bound position.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopMealMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class CustomShopMealMessageHolder extends MessageContentHolder {

    public CustomShopMealMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_custom_store_meal;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        CustomShopMealMessageBean bean = null;
        if (msg instanceof CustomShopMealMessageBean) {
            bean = (CustomShopMealMessageBean) msg;
        }
        // Other bean classes return before any lookup, so their views keep whatever an earlier
        // bind set.
        if (bean == null) {
            return;
        }
        TextView mTvALabel = itemView.findViewById(R.id.tv_a_label);
        ImageView mIvTheme = itemView.findViewById(R.id.iv_theme);
        TextView mTvATitle = itemView.findViewById(R.id.tv_a_title);
        TextView mTvADescribe = itemView.findViewById(R.id.tv_a_describe);
        TextView mTvAPrice = itemView.findViewById(R.id.tv_a_price);
        TextView mTvAOldPrice = itemView.findViewById(R.id.tv_a_old_price);
        TextView mTvSaleNum = itemView.findViewById(R.id.tv_sale_num);

        mTvALabel.setText(bean.getMealLabel());
        Glide.with(itemView.getContext()).load(bean.getMealImg()).centerCrop()
                .into(mIvTheme);
        mTvATitle.setText(bean.getMealName());
        mTvADescribe.setText(bean.getMealNotice());
        // Both prices go through %s, so the value is shown as given. For example, 19.9 gives
        // "¥19.9", and null gives "¥null".
        mTvAPrice.setText(String.format("¥%s", bean.getMealPrice()));
        mTvAOldPrice.setText(String.format("¥%s", bean.getMealShopPrice()));
        // The strike-through flag is added to the paint's existing flags, so flags such as
        // anti-aliasing are kept.
        mTvAOldPrice.getPaint().setFlags(mTvAOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        // A sales count of 120 gives "已售：120".
        mTvSaleNum.setText(String.format("已售：%s", bean.getMealSaleNum()));
        // The whole content frame is the click target, and it reports the message and position
        // from this bind.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageContentClick(itemView, position, msg);
                }
            }
        });
    }
}
