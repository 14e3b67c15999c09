/*
 * Shows one contact value from a user profile in a centered 280dp card with Cancel and Copy
 * buttons. Copy puts the value on the clipboard as plain text, shows a toast and dismisses. The
 * type argument picks both the label and the field.
 */
package com.torvania.miyou.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.torvania.miyou.bean.ActorInfoBean;
import com.torvania.miyou.util.ToastUtil;

/**
 * 查看联系方式: type 0 微信, 1 手机, 2 QQ; 可复制
 */
public class ContactDialog extends Dialog {

    private int otherId;

    public ContactDialog(final Context context, ActorInfoBean<?, ?, ?, ?> bean, int type, int otherId) {
        super(context, R.style.DialogStyle_Dark_Background);
        this.otherId = otherId;
        // Any type other than 0 or 1 falls through to QQ; for example, type 5 shows the QQ label
        // and t_qq.
        String title = type == 0 ? "微信" : type == 1 ? "手机" : "QQ";
        // The same type mapping selects the field. A null field appears as the text null in the
        // label.
        final String contact = type == 0 ? bean.t_weixin : type == 1 ? bean.t_phone : bean.t_qq;
        // All sizes come from VipTipDialog.dp, which converts dp to whole pixels for this screen.
        int padding = VipTipDialog.dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        TextView contactView = new TextView(context);
        contactView.setText(title + ": " + contact);
        contactView.setTextColor(Color.BLACK);
        contactView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contactView.setGravity(Gravity.CENTER);
        layout.addView(contactView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, padding, 0, 0);
        // createButton gives each button zero width and weight 1, so Cancel and Copy split the
        // horizontal row evenly.
        TextView cancel = VipTipDialog.createButton(context, context.getString(R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView copy = VipTipDialog.createButton(context, "复制");
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context captured at construction to reach the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, contact));
                ToastUtil.showToast("已复制");
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(copy);
        layout.addView(buttons);
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        // Width 280dp with height wrapping the content. It is set after setContentView so it
        // applies to this layout.
        getWindow().setLayout(VipTipDialog.dp(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
