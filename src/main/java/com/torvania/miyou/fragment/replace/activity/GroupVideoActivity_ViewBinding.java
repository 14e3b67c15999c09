/*
 * Binds the views of GroupVideoActivity's layout into its fields and sends clicks on five of them
 * to its viewOnClick method, then undoes both in unbind. The constructor looks up each id in the
 * source view, and findRequiredView fails when an id is absent, so the layout must contain every
 * one of them. The constructor must run before unbind, and unbind may run only once: a second call
 * finds target null and throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupVideoActivity_ViewBinding implements Unbinder {
  private GroupVideoActivity target;

  /**
   * The clicked views are kept separately from the activity's fields so that unbind can still
   * detach their listeners after the activity's fields are nulled.
   */
  private View viewIvBack;

  private View viewIvAddGroupVideo;

  private View viewIvCalendar;

  private View viewTvGroupVideoChoose;

  private View viewRlDeleteVideo;

  public GroupVideoActivity_ViewBinding(final GroupVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the error reported
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'viewOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener forwards to doClick and filters rapid repeat taps before they
    // reach viewOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_groupvideo, "field 'mIvAddGrouVideo' and method 'viewOnClick'");
    target.mIvAddGrouVideo = Utils.castView(view, R.id.iv_add_groupvideo, "field 'mIvAddGrouVideo'", ImageView.class);
    viewIvAddGroupVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_groupvideochoose, "field 'mTvGroupvideochoose' and method 'viewOnClick'");
    target.mTvGroupvideochoose = Utils.castView(view, R.id.tv_groupvideochoose, "field 'mTvGroupvideochoose'", TextView.class);
    viewTvGroupVideoChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // contentRv and refreshLayout get no listener, so findRequiredViewAsType does the lookup and
    // the cast in one step and no view reference is kept for them.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The ImageView with id iv_calendar is stored in the field tvCalendar, and the cast is to
    // ImageView whatever the field name suggests.
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'tvCalendar' and method 'viewOnClick'");
    target.tvCalendar = Utils.castView(view, R.id.iv_calendar, "field 'tvCalendar'", ImageView.class);
    viewIvCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delectvideo, "field 'rlDelectVideo' and method 'viewOnClick'");
    target.rlDelectVideo = Utils.castView(view, R.id.rl_delectvideo, "field 'rlDelectVideo'", RelativeLayout.class);
    viewRlDeleteVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind call hits
    // the null check and throws instead of clearing twice.
    GroupVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mIvAddGrouVideo = null;
    target.mTvGroupvideochoose = null;
    target.contentRv = null;
    target.refreshLayout = null;
    target.tvCalendar = null;
    target.rlDelectVideo = null;
    target.mTvTitle = null;

    // Removing the listeners stops the retained views from holding the anonymous listeners, which
    // capture the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAddGroupVideo.setOnClickListener(null);
    viewIvAddGroupVideo = null;
    viewTvGroupVideoChoose.setOnClickListener(null);
    viewTvGroupVideoChoose = null;
    viewIvCalendar.setOnClickListener(null);
    viewIvCalendar = null;
    viewRlDeleteVideo.setOnClickListener(null);
    viewRlDeleteVideo = null;
  }
}
