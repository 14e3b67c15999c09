/*
 * Binds the invite-and-earn screen's views to fields of an InviteEarnActivity and sends taps on
 * seven views to its one onClick(View), under ButterKnife's Unbinder contract. The constructor
 * looks up every view under source and attaches listeners. unbind later clears those fields and
 * listeners, and may run only once per binding. Each clickable view is also kept in a field of its
 * own so that unbind can detach it.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.google.android.material.tabs.TabLayout;

public class InviteEarnActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private InviteEarnActivity target;

  private View viewBindCodeDialog;

  private View viewBack;

  private View viewRule;

  private View viewEarn;

  private View viewBackBlack;

  private View viewYear;

  private View viewJumerweiCode;

  /**
   * findRequiredView and findRequiredViewAsType throw an IllegalStateException naming the quoted
   * field or method if an id is absent. The typed lookups also throw if the view is not of the
   * given class, so a layout change fails here instead of leaving a null field.
   */
  public InviteEarnActivity_ViewBinding(final InviteEarnActivity target, View source) {
    this.target = target;

    View view;
    target.mTvYear = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mTvYear'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mTvMonth'", TextView.class);
    target.mInviteManTv = Utils.findRequiredViewAsType(source, R.id.invite_man_tv, "field 'mInviteManTv'", TextView.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_bindcodedialog, "field 'mTvBindCodedialog' and method 'onClick'");
    target.mTvBindCodedialog = Utils.castView(view, R.id.tv_bindcodedialog, "field 'mTvBindCodedialog'", TextView.class);
    viewBindCodeDialog = view;
    // The debouncing listener ignores a tap that arrives before it re-enables itself, so a quick
    // double tap reaches onClick once. All seven listeners call the same method, which must tell
    // them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Views bound only for clicks set no activity field; this reference is the only one held.
    view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onClick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.earn_tv, "method 'onClick'");
    viewEarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_black_iv, "method 'onClick'");
    viewBackBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_year, "method 'onClick'");
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jumerweicode, "method 'onClick'");
    viewJumerweiCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteEarnActivity target = this.target;
    // Reading target and then nulling it before any other step makes a second unbind throw instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvYear = null;
    target.mTvMonth = null;
    target.mInviteManTv = null;
    target.mContentVp = null;
    target.mTvBindCodedialog = null;
    target.mTabLayout = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Each anonymous listener captured target, so detaching it stops a surviving view from keeping
    // the activity reachable.
    viewBindCodeDialog.setOnClickListener(null);
    viewBindCodeDialog = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewEarn.setOnClickListener(null);
    viewEarn = null;
    viewBackBlack.setOnClickListener(null);
    viewBackBlack = null;
    viewYear.setOnClickListener(null);
    viewYear = null;
    viewJumerweiCode.setOnClickListener(null);
    viewJumerweiCode = null;
  }
}
