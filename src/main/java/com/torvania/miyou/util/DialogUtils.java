/*
 * Shows a modal confirm dialog with a tip text, a button whose label and action the caller
 * supplies, and a close icon. The dialog is sized to nearly the full screen width and is shown
 * only while the activity is not finishing.
 */
package com.torvania.miyou.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torvania.miyou.R;

public class DialogUtils {
    public static void showConfirmDialog(Activity activity, String tip, String btnText,
                                         ConfirmListener confirmListener){
        // Builds the dialog from the dark-background style and the tip layout, then wires the
        // confirm button and the close icon.
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bar_live_recharge_tip_layout, null);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(tip);
        Button sureBtn = view.findViewById(R.id.btn_sure);
        sureBtn.setText(btnText);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog is dismissed. With a null listener the
                // button just closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        //adjust dialog width
        Point size = new Point();
        // The display size is in pixels.
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Leaves 200 px of margin in total. On a screen 1080 px wide the dialog is 880 px
            // wide.
            layoutParams.width = size.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        // A touch outside the dialog cancels it without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Callback for the confirm button only. Closing by the icon or an outside touch does not call
     * it.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
