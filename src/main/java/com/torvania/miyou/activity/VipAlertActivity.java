/*
 * Shows the VIP tip dialog over a bare, full-screen activity with no header. The activity closes
 * when the dialog is dismissed, so callers only need start with a Context.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.dialog.VipTipDialog;

public class VipAlertActivity extends BaseActivity {

  @Override
  protected View getContentView() {
    // An empty View is the whole content, so only the dialog is visible.
    return new View(this);
  }

  public static void start(Context context){
    context.startActivity(new Intent(context, VipAlertActivity.class));
  }

  @Override protected boolean supportFullScreen() {
    return true;
  }

  @Override protected void onContentAdded() {
    needHeader(false);
    VipTipDialog vipTipDialog = new VipTipDialog(this);
    vipTipDialog.show();
    // Finishing on dismiss stops the empty activity from staying on screen once the dialog is
    // gone.
    vipTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        finish();
      }
    });
  }
}
