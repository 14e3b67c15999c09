/*
 * Connects ReportActivity to its layout. It assigns the evidence row and reason list to the
 * activity's fields. It sends clicks on the back, upload and report views to `target.onClick`
 * through debouncing listeners. `unbind` clears the fields and listeners and throws if called a
 * second time.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View backView;

  private View uploadView;

  private View reportView;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mEvidenceLl = Utils.findRequiredViewAsType(source, R.id.evidence_ll, "field 'mEvidenceLl'", LinearLayout.class);
    target.mReasonRcv = Utils.findRequiredViewAsType(source, R.id.reason_rcv, "field 'mReasonRcv'", RecyclerView.class);
    // These three views are click-only; they are held here so `unbind` can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_iv, "method 'onClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Throws on a second call; after the first call `target` is null, and this check is the only
    // guard.
    if (target  == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvidenceLl = null;
    target.mReasonRcv = null;

    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
