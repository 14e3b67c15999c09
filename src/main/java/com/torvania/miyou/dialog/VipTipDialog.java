/*
 * Shows a VIP-only notice with Cancel and Open buttons in a 280dp card; Open starts MeuVipActivity
 * and dismisses. The class also holds the package-level helpers createButton and dp, which the
 * other dialogs in this package use to build their views.
 */
package com.torvania.miyou.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;

/**
 * 会员提示: 说明 + 取消 / 开通会员
 */
public class VipTipDialog extends Dialog {

    public VipTipDialog(Context context) {
        // Default message for features limited to VIP or SVIP users.
        this(context, "该功能仅限VIP/SVIP用户使用");
    }

    public VipTipDialog(final Context context, String message) {
        super(context, R.style.DialogStyle_Dark_Background);
        int padding = dp(context, 20);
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
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        TextView cancel = createButton(context, context.getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView open = createButton(context, "开通会员");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation uses the context passed to the constructor and happens before
                // dismiss.
                context.startActivity(new Intent(context, MeuVipActivity.class));
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(open);
        layout.addView(buttons);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Only calls show.
     */
    public void showDialog() {
        show();
    }

    static TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.BLACK);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 makes buttons in a horizontal row share the width equally.
        // Callers that need full width replace these params.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, dp(context, 40), 1));
        return button;
    }

    static int dp(Context context, int value) {
        // Converts dp to whole pixels by truncation. For example, 20dp at density 2.75 is 55 px,
        // and 15dp at density 1.5 gives 22 px from 22.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
