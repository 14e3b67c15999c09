/*
 * Connects RegisterActivity to views found under a source view. The constructor stores each view
 * in a field of the activity and hooks click handlers on four views that all call the same
 * `target.onClick`. `unbind` undoes this and may be called only once. Views whose listeners must
 * later be cleared are kept in this object's own fields, so teardown needs no new lookups. A
 * required view missing from `source` makes the constructor throw, so the layout must contain
 * every id used here.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`; the null is what marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * Kept only so `unbind` can remove the click listener it set on this view.
   */
  private View sendVerifyView;

  private View registerView;

  private View confirmView;

  private View loginView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The same view is both a field and a click source, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.send_verify_tv, "field 'mSendVerifyTv' and method 'onClick'");
    target.mSendVerifyTv = Utils.castView(view, R.id.send_verify_tv, "field 'mSendVerifyTv'", TextView.class);
    sendVerifyView = view;
    // The debouncing listener drops a rapid second click before passing the click on to the
    // activity's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    target.mPassCodeEt = Utils.findRequiredViewAsType(source, R.id.pass_code_et, "field 'mPassCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'mRegisterTv' and method 'onClick'");
    target.mRegisterTv = Utils.castView(view, R.id.register_tv, "field 'mRegisterTv'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPassV = Utils.findRequiredView(source, R.id.pass_v, "field 'mPassV'");
    target.mDesTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDesTv'", TextView.class);
    // The confirm and login views are bound for clicks only and are never stored on the activity,
    // so only this object holds them.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call throws instead of silently clearing fields on a released activity.
    if (target  == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendVerifyTv = null;
    target.mMobileEt = null;
    target.mCodeEt = null;
    target.mPassCodeEt = null;
    target.mRegisterTv = null;
    target.mPassV = null;
    target.mDesTv = null;

    // Listeners are removed so the views no longer point back to the activity through the
    // anonymous callbacks.
    sendVerifyView.setOnClickListener(null);
    sendVerifyView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
