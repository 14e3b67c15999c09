/*
 * Binds a shop-activity card, showing the activity image and its name. The bubble background of
 * the content frame is cleared so that only the card is drawn, and a tap on the frame is forwarded
 * to the content-click callback with the bound position.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopActivityMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class CustomShopActivityMessageHolder extends MessageContentHolder {

    public CustomShopActivityMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_custom_store_activity;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        CustomShopActivityMessageBean bean = null;
        if (msg instanceof CustomShopActivityMessageBean) {
            bean = (CustomShopActivityMessageBean) msg;
        }
        // Other bean classes return before any view is touched.
        if (bean == null) {
            return;
        }
        msgContentFrame.setBackground(null);
        TextView mTvMealTitle = itemView.findViewById(R.id.tv_meal_title);
        ImageView mIvMealTheme = itemView.findViewById(R.id.iv_meal_theme);
        // The Glide option named centerCrop is applied before the image loads into the theme view.
        Glide.with(itemView.getContext()).load(bean.getActivityImg()).centerCrop()
                .into(mIvMealTheme);
        // The name is set at once, while Glide fills the image later.
        mTvMealTitle.setText(bean.getActivityName());
        // The position is captured at bind time. A click reports this bind's message even after
        // the list changes, until the row is rebound.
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
