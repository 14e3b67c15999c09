/*
 * Bottom sheet for buying a VIP plan, with two payment rows and Cancel. Tapping a row calls
 * PayHelper.openVipPay with the stored vipId and that row's pay code, then dismisses. The caller
 * supplies the plan id and must pass an Activity as the context.
 */
package com.torvania.miyou.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.helper.PayHelper;

/**
 * 开通会员: 选择支付方式 (微信为-2, 支付宝为-1) 后交给 PayHelper 下单
 */
public class OpenVipDialog extends Dialog {

    private Activity activity;
    private int vipId;

    public OpenVipDialog(Context context, int vipId) {
        super(context, R.style.DialogStyle_Dark_Background);
        // The cast throws ClassCastException unless the context is an Activity; the Activity is
        // what PayHelper receives.
        this.activity = (Activity) context;
        this.vipId = vipId;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Pay codes are -2 for the WeChat row and -1 for the Alipay row, passed unchanged to
        // PayHelper.
        layout.addView(createPayItem(context, "微信支付", -2));
        layout.addView(createPayItem(context, "支付宝支付", -1));
        TextView cancel = VipTipDialog.createButton(context, context.getString(R.string.cancel));
        cancel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VipTipDialog.dp(context, 50)));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView createPayItem(Context context, String text, final int payType) {
        TextView item = VipTipDialog.createButton(context, text);
        // Overrides createButton's weighted, zero-width params so each row fills the width at
        // 50dp.
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VipTipDialog.dp(context, 50)));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment is started before dismiss, and the dialog closes whatever PayHelper
                // does; the last argument is always 0 here.
                PayHelper.openVipPay(activity, vipId, payType, 0);
                dismiss();
            }
        });
        return item;
    }
}
