/*
 * Binds a welfare card. The card shows who issued it, the card's name and details, a time-limited
 * value line, and the total count. The bubble background of the content frame is cleared so that
 * only the card is drawn. A tap on the inner layout goes to the content-click callback.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomWelfareMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public class CustomWelfareMessageHolder extends MessageContentHolder {

    public CustomWelfareMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_custom_welfare_message;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        CustomWelfareMessageBean bean = null;
        if (msg instanceof CustomWelfareMessageBean) {
            bean = (CustomWelfareMessageBean) msg;
        }
        // Other bean classes leave the card unbound.
        if (bean == null) {
            return;
        }

        LinearLayout mLlItem = itemView.findViewById(R.id.ll_item);
        TextView mTvAuthor = itemView.findViewById(R.id.tv_author);
        TextView mTvCardName = itemView.findViewById(R.id.tv_card_name);
        TextView mTvCardDescribe = itemView.findViewById(R.id.tv_card_describe);
        TextView mTvGet = itemView.findViewById(R.id.tv_get);
        TextView mTvSubDes = itemView.findViewById(R.id.tv_sub_des);
        TextView mTvNumber = itemView.findViewById(R.id.tv_number);

        msgContentFrame.setBackground(null);
        // A sender name "A" gives "A发放的福利".
        mTvAuthor.setText(String.format("%s发放的福利", bean.getWelfareSendUserName()));
        mTvCardName.setText(bean.getWelfareCardName());
        mTvCardDescribe.setText(bean.getWelfareCardDetail());
        // A card price of 50 gives "限时领取价值50元福利!". As with the other %s formats here, null prints
        // as "null".
        mTvSubDes.setText(String.format("限时领取价值%s元福利!", bean.getWelfareCardPrice()));
        // A count of 5 gives "共：5张".
        mTvNumber.setText(String.format("共：%s张", bean.getWelfareCardNum()));
        // The click target is the inner layout, which reports this bind's position.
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
