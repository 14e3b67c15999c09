/*
 * Wires GroupAlbumPostActivity's layout to its fields and click handler. iv_back fills mIvBack and
 * content_rv fills mContentRv. Clicks on iv_back, btn_upload and btn_cancel all go to viewOnClick,
 * which tells them apart by view id. unbind reverses the constructor and may be called only once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GroupAlbumPostActivity_ViewBinding implements Unbinder {
  private GroupAlbumPostActivity target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners; btn_upload and
   * btn_cancel have no field on the activity.
   */
  private View ivBackView;

  private View btnUploadView;

  private View btnCancelView;

  public GroupAlbumPostActivity_ViewBinding(final GroupAlbumPostActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'viewOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another, so a
    // quick double tap reaches viewOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'viewOnClick'");
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'viewOnClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GroupAlbumPostActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mContentRv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
