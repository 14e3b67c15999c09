/*
 * Connects WorksDetailsActivity's annotated fields to the views found under the given root, and
 * routes clicks on the delete icon and the back view to the activity's onClick. unbind reverses
 * every step, clearing the fields and removing both listeners. The constructor needs a root that
 * already contains every listed id, since each required lookup throws if one is missing. unbind
 * may run only once, and a second call throws IllegalStateException.
 */
package com.torvania.miyou.greatplanner.planner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.banner.MZBannerView;

public class WorksDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as the sign that bindings are already cleared.
   */
  private WorksDetailsActivity target;

  /**
   * The two clickable views are kept so unbind can remove the listeners that hold a reference to
   * the activity.
   */
  private View deleteView;

  private View backView;

  public WorksDetailsActivity_ViewBinding(final WorksDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mz_banner_view, "field 'mBanner'", MZBannerView.class);
    target.mRvImage = Utils.findRequiredViewAsType(source, R.id.rv_works_details_image, "field 'mRvImage'", RecyclerView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_works_details_content, "field 'mRvContent'", RecyclerView.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_works_details_comment, "field 'mRvComment'", RecyclerView.class);
    target.mLlPlanner = Utils.findRequiredViewAsType(source, R.id.ll_planner_bottom, "field 'mLlPlanner'", LinearLayout.class);
    target.mLlOfficial = Utils.findRequiredViewAsType(source, R.id.ll_official_bottom, "field 'mLlOfficial'", LinearLayout.class);
    target.mLlStoreCollect = Utils.findRequiredViewAsType(source, R.id.ll_store_collect_bottom, "field 'mLlStoreCollect'", LinearLayout.class);
    // The delete icon is looked up as a plain View and cast separately, because the same view is
    // both stored in mIvDelete and given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_works_details_delete, "field 'mIvDelete' and method 'onClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_works_details_delete, "field 'mIvDelete'", ImageView.class);
    deleteView = view;
    // The debouncing listener collapses rapid repeated clicks into one call of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_works_details_contact, "field 'mTvContact'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_works_details_follow, "field 'mTvFollow'", TextView.class);
    target.mTvWorkTitle = Utils.findRequiredViewAsType(source, R.id.tv_work_title, "field 'mTvWorkTitle'", TextView.class);
    target.mTvAttraction = Utils.findRequiredViewAsType(source, R.id.tv_work_attraction, "field 'mTvAttraction'", TextView.class);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_work_describe, "field 'mTvDescribe'", TextView.class);
    // The back view has no field and is bound only for its click, which reaches onClick's default
    // branch.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read and cleared before any field is reset, so a second unbind finds it null and
    // throws instead of touching views again.
    WorksDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mBanner = null;
    target.mRvImage = null;
    target.mRvContent = null;
    target.mRvComment = null;
    target.mLlPlanner = null;
    target.mLlOfficial = null;
    target.mLlStoreCollect = null;
    target.mIvDelete = null;
    target.mTvContact = null;
    target.mTvFollow = null;
    target.mTvWorkTitle = null;
    target.mTvAttraction = null;
    target.mTvDescribe = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so the views
    // no longer refer back to it.
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
