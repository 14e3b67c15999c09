/*
 * Binds MainActivity's seven image and text views, including the message-count text, to its
 * fields, and sends taps on four containers to its onClick(View). Construction looks up every view
 * in source and attaches the listeners. unbind may be called only once; it clears the fields,
 * detaches the listeners and drops the held containers.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewHome;

  private View viewParty;

  private View viewMessage;

  private View viewMine;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIvHome'", ImageView.class);
    target.mIvParty = Utils.findRequiredViewAsType(source, R.id.iv_party, "field 'mIvParty'", ImageView.class);
    target.mIvMessage = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", ImageView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'mIvMine'", ImageView.class);
    target.mTvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_message_red_count, "field 'mTvMessageCount'", TextView.class);
    target.mIvVTab2 = Utils.findRequiredViewAsType(source, R.id.iv_v_tab2, "field 'mIvVTab2'", ImageView.class);
    target.mIvVTab1 = Utils.findRequiredViewAsType(source, R.id.iv_v_tab1, "field 'mIvVTab1'", ImageView.class);
    // Only the four containers, not the image views bound above, get listeners, and each container
    // is kept in a field for unbind.
    view = Utils.findRequiredView(source, R.id.fl_home, "method 'onClick'");
    viewHome = view;
    // All four listeners call the same onClick, which must branch on v's id. The debouncing
    // wrapper drops taps that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_party, "method 'onClick'");
    viewParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_message, "method 'onClick'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_mine, "method 'onClick'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target before clearing anything makes a repeated unbind fail fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHome = null;
    target.mIvParty = null;
    target.mIvMessage = null;
    target.mIvMine = null;
    target.mTvMessageCount = null;
    target.mIvVTab2 = null;
    target.mIvVTab1 = null;

    // Removing each listener drops that container's captured reference to the activity.
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewParty.setOnClickListener(null);
    viewParty = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
