/*
 * Looks up the three views by id in the source view and stores them in the activity's fields; a
 * missing view makes the lookup fail and names the field. unbind clears the fields once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class WebGameActivity_ViewBinding implements Unbinder {
  private WebGameActivity target;

  public WebGameActivity_ViewBinding(WebGameActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mIvGameSplash = Utils.findRequiredViewAsType(source, R.id.iv_game_splash, "field 'mIvGameSplash'", ImageView.class);
    target.mFlImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'mFlImage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WebGameActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mIvGameSplash = null;
    target.mFlImage = null;
  }
}
