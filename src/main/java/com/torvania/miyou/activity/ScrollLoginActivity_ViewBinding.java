/*
 * Binds a ScrollLoginActivity's views to its fields and click handling through Butter Knife. The
 * constructor looks up each view by id inside the source view and assigns three of them to the
 * activity's fields. It attaches debouncing click listeners to seven views, and every listener
 * forwards to the activity's single onClick. A reference to each clicked view is kept so that
 * unbind, called once after construction, can clear the activity's fields and detach every
 * listener.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ScrollLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private ScrollLoginActivity target;

  /**
   * This and the other six view fields are kept only so unbind can detach their listeners.
   */
  private View xyCheckedView;

  private View phoneView;

  private View loginButtonView;

  private View agreeView;

  private View privacyView;

  private View qqView;

  private View weChatView;

  public ScrollLoginActivity_ViewBinding(final ScrollLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // description string names the field in that error.
    target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
    // The view is looked up once and then cast, since it fills a field and also takes a click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_xy_checked, "field 'mTvXyChecked' and method 'onClick'");
    target.mTvXyChecked = Utils.castView(view, R.id.tv_xy_checked, "field 'mTvXyChecked'", TextView.class);
    xyCheckedView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No field is assigned here because the view is needed only for its click handler, and onClick
    // must tell the views apart by v.
    view = Utils.findRequiredView(source, R.id.phone_tv, "method 'onClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yszc_tv, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_tv, "method 'onClick'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScrollLoginActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNsv = null;
    target.mIvBg = null;
    target.mTvXyChecked = null;

    // Each anonymous listener captures the activity, so removing it stops a surviving view from
    // keeping the activity reachable.
    xyCheckedView.setOnClickListener(null);
    xyCheckedView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
  }
}
