/*
 * Binds a shop card, showing a cover image cropped and rounded, the shop name, its address, and an
 * introduction. When the address is missing, a fixed place name is shown instead. A tap on the
 * root layout is forwarded to the content-click callback together with the bound position and
 * message.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.GlideRoundTransform;

public class CustomShopMessageHolder extends MessageContentHolder {

    public CustomShopMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_custom_store;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        CustomShopMessageBean bean = null;
        if (msg instanceof CustomShopMessageBean) {
            bean = (CustomShopMessageBean) msg;
        }
        // Other bean classes leave the card views unbound.
        if (bean == null) {
            return;
        }

        LinearLayout mLlItem = itemView.findViewById(R.id.ll_root);
        ImageView mIvStore = itemView.findViewById(R.id.iv_store);
        TextView mTvStoreName = itemView.findViewById(R.id.tv_store_name);
        TextView mTvStoreAddress = itemView.findViewById(R.id.tv_store_address);
        TextView mTvStoreIntroduce = itemView.findViewById(R.id.tv_store_describe);

        // The cover image gets a corner radius of 6 after the transform named CenterCrop.
        Glide.with(itemView.getContext()).load(bean.getShopCoverUrl())
                .transform(new CenterCrop(), new GlideRoundTransform(6))
                .into(mIvStore);
        mTvStoreName.setText(bean.getShopName());
        // TextUtils.isEmpty is true for both null and "", so either one shows the fixed fallback
        // instead of a blank line.
        mTvStoreAddress.setText(TextUtils.isEmpty(bean.getShopAddress()) ? "重庆" : bean.getShopAddress());
        mTvStoreIntroduce.setText(bean.getIntroduce());
        // Only the card's root layout takes the tap, and it reports this bind's position and
        // message.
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
