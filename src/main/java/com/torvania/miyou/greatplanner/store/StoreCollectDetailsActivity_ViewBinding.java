/*
 * Connects StoreCollectDetailsActivity to its inflated layout. The constructor stores the grid in
 * mRvDetails and sends clicks on back, upload and see-all to the activity's onClick through
 * debouncing listeners. It keeps each clicked view so that unbind can detach the listeners and
 * drop every reference; unbind may run only once.
 */
package com.torvania.miyou.greatplanner.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class StoreCollectDetailsActivity_ViewBinding implements Unbinder {
  private StoreCollectDetailsActivity target;

  private View backView;

  private View uploadView;

  private View seeAllView;

  public StoreCollectDetailsActivity_ViewBinding(final StoreCollectDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The result is assigned straight to the activity's field, so mRvDetails must stay non-private
    // for this class to reach it.
    target.mRvDetails = Utils.findRequiredViewAsType(source, R.id.rv_store_collect_details, "field 'mRvDetails'", RecyclerView.class);
    // findRequiredView throws when the id is absent from the layout, so all three clickable views
    // must exist in it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on upload does not open two sheets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store_collect_upload, "method 'onClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_store_collect_see_all, "method 'onClick'");
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  public void unbind() {
    StoreCollectDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind meets the null check above and
    // throws.
    this.target = null;

    target.mRvDetails = null;

    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    seeAllView.setOnClickListener(null);
    seeAllView = null;
  }
}
