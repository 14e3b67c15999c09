/*
 * Connects StorePartyActivity's layout to its fields and its click handling. The constructor looks
 * up each required view in source, casts it to the field's type and stores it on the target. It
 * also attaches a debounced listener to nine views, and every one of them forwards to the single
 * onClickView method. Four of those nine are fields as well: the three time filters and
 * iv_toactivity. The back, calendar and three category rows are kept only in this class. unbind
 * may run once, and it clears every target field and every listener reference.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StorePartyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private StorePartyActivity target;

  /**
   * Views with a click listener are held here so unbind can detach the listeners; the other views
   * are reachable only through the target's fields.
   */
  private View viewTimeAll;

  private View viewTimeWeek;

  private View viewTimeMonth;

  private View viewToActivity;

  private View viewBack;

  private View viewCalendar;

  private View viewCategoryArea;

  private View viewCategoryC;

  private View viewCategoryMood;

  public StorePartyActivity_ViewBinding(StorePartyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.mRvParty = Utils.findRequiredViewAsType(source, R.id.rv_party_list, "field 'mRvParty'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.include_empty, "field 'mEmptyLayout'");
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mRlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'mRlTime'", RelativeLayout.class);
    // A view that is both a field and a click source is looked up once. It is cast for the field,
    // saved for unbind and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_time_all, "field 'mTvTAll' and method 'onClickView'");
    target.mTvTAll = Utils.castView(view, R.id.tv_time_all, "field 'mTvTAll'", TextView.class);
    viewTimeAll = view;
    // DebouncingOnClickListener drops a click that arrives right after another one. Every listener
    // calls the same onClickView, so the activity has to tell the views apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_week, "field 'mTvTWeek' and method 'onClickView'");
    target.mTvTWeek = Utils.castView(view, R.id.tv_time_week, "field 'mTvTWeek'", TextView.class);
    viewTimeWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time_month, "field 'mTvTMonth' and method 'onClickView'");
    target.mTvTMonth = Utils.castView(view, R.id.tv_time_month, "field 'mTvTMonth'", TextView.class);
    viewTimeMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mLlCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'mLlCategory'", LinearLayout.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_category_area, "field 'mTvArea'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category_c, "field 'mTvCategory'", TextView.class);
    target.mTvMood = Utils.findRequiredViewAsType(source, R.id.tv_category_mood, "field 'mTvMood'", TextView.class);
    target.mIvArea = Utils.findRequiredViewAsType(source, R.id.iv_category_area, "field 'mIvArea'", ImageView.class);
    target.mIvCategory = Utils.findRequiredViewAsType(source, R.id.iv_category_c, "field 'mIvCategory'", ImageView.class);
    target.mIvMood = Utils.findRequiredViewAsType(source, R.id.iv_category_mood, "field 'mIvMood'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_toactivity, "field 'mIvtoactivity' and method 'onClickView'");
    target.mIvtoactivity = Utils.castView(view, R.id.iv_toactivity, "field 'mIvtoactivity'", ImageView.class);
    viewToActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The back button, the calendar and the three category rows have no field; only the listener
    // is attached, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'onClickView'");
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_area, "method 'onClickView'");
    viewCategoryArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_c, "method 'onClickView'");
    viewCategoryC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category_mood, "method 'onClickView'");
    viewCategoryMood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StorePartyActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to the view tree after unbinding.
    target.mSrlView = null;
    target.mRvParty = null;
    target.mEmptyLayout = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
    target.mRlTime = null;
    target.mTvTAll = null;
    target.mTvTWeek = null;
    target.mTvTMonth = null;
    target.mLlCategory = null;
    target.mTvArea = null;
    target.mTvCategory = null;
    target.mTvMood = null;
    target.mIvArea = null;
    target.mIvCategory = null;
    target.mIvMood = null;
    target.mIvtoactivity = null;

    // Removing the listeners drops the anonymous classes' references to the target.
    viewTimeAll.setOnClickListener(null);
    viewTimeAll = null;
    viewTimeWeek.setOnClickListener(null);
    viewTimeWeek = null;
    viewTimeMonth.setOnClickListener(null);
    viewTimeMonth = null;
    viewToActivity.setOnClickListener(null);
    viewToActivity = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewCategoryArea.setOnClickListener(null);
    viewCategoryArea = null;
    viewCategoryC.setOnClickListener(null);
    viewCategoryC = null;
    viewCategoryMood.setOnClickListener(null);
    viewCategoryMood = null;
  }
}
