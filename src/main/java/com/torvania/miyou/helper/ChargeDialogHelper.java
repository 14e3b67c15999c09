/*
 * Shows a confirm dialog about low diamond balance. Only confirming acts, opening ChargeActivity
 * from the given activity.
 */
package com.torvania.miyou.helper;

import android.app.Activity;
import android.content.Intent;

import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.util.DialogUtils;

/**
 * 余额不足提示, 确认后去充值
 */
public class ChargeDialogHelper {

    public static void show(final Activity activity) {
        DialogUtils.showConfirmDialog(activity, "钻石余额不足，是否前往充值？", "立即前往", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                activity.startActivity(new Intent(activity, ChargeActivity.class));
            }
        });
    }
}
