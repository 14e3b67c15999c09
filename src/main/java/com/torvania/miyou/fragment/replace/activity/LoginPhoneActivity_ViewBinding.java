/*
 * Binds LoginPhoneActivity to its layout, making the code and phone inputs, the get-code text, two
 * delete icons and an agreement text into activity fields. Five views (get code, both delete icons
 * and two login views) send their clicks to the activity's one onClick. All lookups and listener
 * setup happen once in the constructor. unbind later nulls the fields and listeners and may be
 * called only once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its already-cleared check.
   */
  private LoginPhoneActivity target;

  /**
   * Each View field here holds a clicked view only so unbind can remove its listener.
   */
  private View ivLoginView;

  private View ivCodeDeleteView;

  private View ivDeleteView;

  private View tvGetCodeView;

  private View tvLoginView;

  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // If the id is missing or the widget has the wrong type, the Utils lookup throws, with the
    // quoted description naming the field and method involved.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code_delete, "field 'mIvCodeDelete' and method 'onClick'");
    target.mIvCodeDelete = Utils.castView(view, R.id.iv_code_delete, "field 'mIvCodeDelete'", ImageView.class);
    ivCodeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvXyChecked = Utils.findRequiredViewAsType(source, R.id.tv_xy_checked, "field 'mTvXyChecked'", TextView.class);
    // The two login views feed the same onClick as the others, so the activity must branch on
    // getId to know which one was tapped.
    view = Utils.findRequiredView(source, R.id.iv_login, "method 'onClick'");
    ivLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCode = null;
    target.mEtPhone = null;
    target.mTvGetCode = null;
    target.mIvCodeDelete = null;
    target.mIvDelete = null;
    target.mTvXyChecked = null;

    // Listeners are removed before the View references are dropped, because each anonymous
    // listener holds the final target parameter.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    ivCodeDeleteView.setOnClickListener(null);
    ivCodeDeleteView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivLoginView.setOnClickListener(null);
    ivLoginView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
