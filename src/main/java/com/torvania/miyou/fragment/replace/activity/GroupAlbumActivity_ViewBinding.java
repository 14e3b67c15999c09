/*
 * Connects GroupAlbumActivity's view fields to the inflated layout and routes clicks on five of
 * those views to viewOnClick. The constructor finds each id in the source view, casts it into the
 * matching field, and keeps each clickable view. unbind uses those kept views to detach the
 * listeners and clears every field. It can run only once; a second call throws
 * IllegalStateException.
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

public class GroupAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GroupAlbumActivity target;

  /**
   * This and the next four fields hold the clickable views only so unbind can remove their
   * listeners.
   */
  private View backView;

  private View addPicView;

  private View chooseView;

  private View calendarView;

  private View deletePicView;

  public GroupAlbumActivity_ViewBinding(final GroupAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each click binding finds the view once, stores it in the typed field and keeps it. It then
    // installs a DebouncingOnClickListener that forwards the clicked view to viewOnClick, which
    // switches on the view's id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'viewOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_grouppic, "field 'mIvAddGrouppic' and method 'viewOnClick'");
    target.mIvAddGrouppic = Utils.castView(view, R.id.iv_add_grouppic, "field 'mIvAddGrouppic'", ImageView.class);
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_groupalbumchoose, "field 'mTvGroupalbumchoose' and method 'viewOnClick'");
    target.mTvGroupalbumchoose = Utils.castView(view, R.id.tv_groupalbumchoose, "field 'mTvGroupalbumchoose'", TextView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    // These two views take no clicks, so they are only assigned.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_calendar, "field 'tvCalendar' and method 'viewOnClick'");
    target.tvCalendar = Utils.castView(view, R.id.iv_calendar, "field 'tvCalendar'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delectpic, "field 'rlDelectpic' and method 'viewOnClick'");
    target.rlDelectpic = Utils.castView(view, R.id.rl_delectpic, "field 'rlDelectpic'", RelativeLayout.class);
    deletePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewOnClick(clicked);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activitytitle, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupAlbumActivity target = this.target;
    // Fails fast on a second call instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    // Nulling the fields means the activity no longer holds the views after unbinding.
    target.mIvBack = null;
    target.mIvAddGrouppic = null;
    target.mTvGroupalbumchoose = null;
    target.contentRv = null;
    target.refreshLayout = null;
    target.tvCalendar = null;
    target.rlDelectpic = null;
    target.mTvTitle = null;
    
    // Each listener is removed before its view is dropped, so no click can reach the released
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    deletePicView.setOnClickListener(null);
    deletePicView = null;
  }
}
