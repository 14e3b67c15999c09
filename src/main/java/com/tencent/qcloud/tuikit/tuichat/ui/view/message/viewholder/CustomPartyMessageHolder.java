/*
 * Binds a party card inside the message content frame. The card shows the party type label, a
 * cropped and rounded cover, the party name, the start time, a gift icon, and a per-person reward
 * count. The bubble background of the frame is cleared so that only the card's own layout is
 * drawn. A tap on the card's inner frame is forwarded to the content-click callback along with the
 * bound position.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomPartyMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.GlideRoundTransform;

public class CustomPartyMessageHolder extends MessageContentHolder {

    public CustomPartyMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_custom_self_party;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        CustomPartyMessageBean bean = null;
        if (msg instanceof CustomPartyMessageBean) {
            bean = (CustomPartyMessageBean) msg;
        }
        // Messages of any other bean class leave the card views unbound.
        if (bean == null) {
            return;
        }

        FrameLayout mLlItem = itemView.findViewById(R.id.ll_item);
        ImageView mIvGiftImg = itemView.findViewById(R.id.iv_giftimg);
        ImageView mIvThemeBg = itemView.findViewById(R.id.iv_theme_bg);
        TextView mTvTheme = itemView.findViewById(R.id.tv_theme);
        TextView mTvContent = itemView.findViewById(R.id.tv_content);
        TextView mTvTime = itemView.findViewById(R.id.tv_time);
        TextView mTvReward = itemView.findViewById(R.id.tv_reward);
        msgContentFrame.setBackground(null);
        mTvTheme.setText(bean.getT_party_type());
        // The round transform gets a radius of 10 and is applied after the transform named CenterCrop.
        Glide.with(itemView.getContext()).load(bean.getPartyImg()).transform(new CenterCrop(), new GlideRoundTransform(10))
                .into(mIvThemeBg);
        mTvContent.setText(bean.getPartyName());
        mTvTime.setText(bean.getPartyStartTime());
        // The gift icon loads with no transform, unlike the cover above.
        Glide.with(itemView.getContext()).load(bean.getGiftUrl()).into(mIvGiftImg);
        // A gift count of 3 gives "x3/人". Because %s is used, a null count prints as "xnull/人".
        mTvReward.setText(String.format("x%s", bean.getGiftNum()) + "/人");
        // Only the inner frame is clickable here, not the whole content frame.
        mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageContentClick(itemView, position, msg);
                }
            }
        });
    }
}
