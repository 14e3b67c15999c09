/*
 * Shows a message above a full-width confirm button in a 280dp white card, which closes on tap or
 * outside touch. The public constructor uses the no-match message. The package-private one lets
 * classes in this package, such as ChatDialog, pass their own text.
 */
package com.torvania.miyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;

/**
 * 速配结束提示, 点击知道了关闭
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context) {
        this(context, "暂时没有匹配到用户, 请稍后再试");
    }

    /**
     * Package-private, so only classes in this package can supply a custom message.
     */
    NoticeDialog(Context context, String message) {
        super(context, R.style.DialogStyle_Dark_Background);
        int padding = VipTipDialog.dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        TextView confirm = VipTipDialog.createButton(context, "知道了");
        // Replaces createButton's weighted, zero-width params with full width and 40dp height,
        // since this button sits alone in a vertical layout.
        confirm.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VipTipDialog.dp(context, 40)));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(VipTipDialog.dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent window background leaves only the white layout's area filled.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
