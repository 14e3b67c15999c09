/*
 * Binds GroupVideoPostActivity's views into its @BindView fields and wires clicks on back, upload,
 * cancel and the video delete icon to viewOnClick, matching the ids in its @OnClick list. Each id
 * is looked up in the source view, and a missing one makes findRequiredView fail. unbind reverses
 * all of this once; a second call throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.MyProcessView;

public class GroupVideoPostActivity_ViewBinding implements Unbinder {
  private GroupVideoPostActivity target;

  /**
   * Kept so that unbind can remove the listener. Upload, cancel and delete have no field on the
   * activity, so these references are the only handles to those views.
   */
  private View viewIvBack;

  private View viewBtnUpload;

  private View viewBtnCancel;

  private View viewVideoDeleteIv;

  public GroupVideoPostActivity_ViewBinding(final GroupVideoPostActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'viewOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    // These five views get no listener, so findRequiredViewAsType looks them up and casts them in
    // one step.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'mVideoFl'", FrameLayout.class);
    target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);
    target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
    target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);
    // Bound only for its click: the description names no field, so a missing id reports just the
    // method.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'viewOnClick'");
    viewBtnUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'viewOnClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_delete_iv, "method 'viewOnClick'");
    viewVideoDeleteIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GroupVideoPostActivity target = this.target;
    // The target is read into a local and the field is cleared first, so a repeated unbind hits
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mContentRv = null;
    target.mVideoFl = null;
    target.mProcessPv = null;
    target.mVideoIv = null;
    target.mVideoDoneTv = null;

    // Each stored view loses its listener before the reference is dropped, so the view no longer
    // reaches the activity through that listener.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnUpload.setOnClickListener(null);
    viewBtnUpload = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewVideoDeleteIv.setOnClickListener(null);
    viewVideoDeleteIv = null;
  }
}
