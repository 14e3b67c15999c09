/*
 * Connects a PushStoreCommentActivity to views in its layout. The constructor finds each required
 * view by id and stores it in the activity's fields. It also routes clicks on the store name,
 * back, video-delete and push views to the activity's single onClick, which tells them apart by
 * the view passed in. unbind may be called once; it clears those fields and detaches the
 * listeners.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.MyProcessView;

public class PushStoreCommentActivity_ViewBinding implements Unbinder {
  private PushStoreCommentActivity target;

  /**
   * Kept only so unbind can remove the listener; the back, video-delete and push views have no
   * activity field.
   */
  private View viewVideoDelete;

  private View viewBack;

  private View viewPush;

  private View viewStoreName;

  public PushStoreCommentActivity_ViewBinding(final PushStoreCommentActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing from source or the view is of another
    // type, so a layout mismatch fails at bind time.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'mVideoFl'", FrameLayout.class);
    target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mtitleEt = Utils.findRequiredViewAsType(source, R.id.title_et, "field 'mtitleEt'", EditText.class);
    target.mUploadFl = Utils.findRequiredViewAsType(source, R.id.upload_fl, "field 'mUploadFl'", FrameLayout.class);
    target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);
    target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);
    // Looked up once as a plain View, then cast for the field and kept for listener removal, since
    // it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_store_name, "field 'mTvStoreName' and method 'onClick'");
    target.mTvStoreName = Utils.castView(view, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    viewStoreName = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvstoreaddress= Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'mTvstoreaddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_delete_iv, "method 'onClick'");
    viewVideoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push, "method 'onClick'");
    viewPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PushStoreCommentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields are cleared, so a second unbind hits the check above.
    this.target = null;

    target.mContentRv = null;
    target.mVideoFl = null;
    target.mVideoIv = null;
    target.mContentEt = null;
    target.mtitleEt = null;
    target.mUploadFl = null;
    target.mProcessPv = null;
    target.mVideoDoneTv = null;
    target.mTvStoreName = null;
    target.mTvstoreaddress = null;
    // Each listener captures the final target, so views still holding one would keep the activity
    // reachable.
    viewStoreName.setOnClickListener(null);
    viewStoreName = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVideoDelete.setOnClickListener(null);
    viewVideoDelete = null;
    viewPush.setOnClickListener(null);
    viewPush = null;
  }
}
