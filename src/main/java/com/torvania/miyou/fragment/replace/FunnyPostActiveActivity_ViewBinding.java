/*
 * Connects FunnyPostActiveActivity to its layout. The constructor finds each required view in
 * source, stores it in the activity's fields and attaches click listeners that forward to the
 * activity's onClick. It also keeps the clickable views here, so that unbind can remove their
 * listeners and then set these references and the activity's fields to null. One instance covers
 * one bind and one unbind; a second unbind throws.
 */
package com.torvania.miyou.fragment.replace;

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

public class FunnyPostActiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private FunnyPostActiveActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View viewIvBack;

  private View viewWhereTv;

  private View viewVideoDeleteIv;

  private View viewVideoChargeTv;

  private View viewTvPush;

  public FunnyPostActiveActivity_ViewBinding(final FunnyPostActiveActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the binding is made if the id is missing from the layout
    // or the view has a different type; the quoted text names the field in that error.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mVideoFl = Utils.findRequiredViewAsType(source, R.id.video_fl, "field 'mVideoFl'", FrameLayout.class);
    target.mVideoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'mVideoIv'", ImageView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'mContentEt'", EditText.class);
    target.mUploadFl = Utils.findRequiredViewAsType(source, R.id.upload_fl, "field 'mUploadFl'", FrameLayout.class);
    target.mProcessPv = Utils.findRequiredViewAsType(source, R.id.process_pv, "field 'mProcessPv'", MyProcessView.class);
    target.mVideoDoneTv = Utils.findRequiredViewAsType(source, R.id.video_done_tv, "field 'mVideoDoneTv'", TextView.class);
    // where_tv is both stored in mWhereTv and clickable, so it is found once as a plain View and
    // then cast.
    View view = Utils.findRequiredView(source, R.id.where_tv, "field 'mWhereTv' and method 'onClick'");
    target.mWhereTv = Utils.castView(view, R.id.where_tv, "field 'mWhereTv'", TextView.class);
    viewWhereTv = view;
    // DebouncingOnClickListener ignores rapid repeated taps. Every bound view leads to the same
    // target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views only get a click listener and have no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_delete_iv, "method 'onClick'");
    viewVideoDeleteIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_charge_tv, "method 'onClick'");
    viewVideoChargeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_push, "method 'onClick'");
    viewTvPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FunnyPostActiveActivity target = this.target;
    // Catches a second unbind, which finds target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mVideoFl = null;
    target.mVideoIv = null;
    target.mContentEt = null;
    target.mUploadFl = null;
    target.mProcessPv = null;
    target.mVideoDoneTv = null;
    target.mWhereTv = null;

    // Removing the listeners means these views no longer hold listeners that refer to the
    // activity.
    viewWhereTv.setOnClickListener(null);
    viewWhereTv = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewVideoDeleteIv.setOnClickListener(null);
    viewVideoDeleteIv = null;
    viewVideoChargeTv.setOnClickListener(null);
    viewVideoChargeTv = null;
    viewTvPush.setOnClickListener(null);
    viewTvPush = null;
  }
}
