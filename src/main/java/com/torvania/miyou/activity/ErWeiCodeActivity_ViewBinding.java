/*
 * Connects ErWeiCodeActivity's four view fields to views found by id under source, and routes
 * clicks on right_text to target.onClick through a DebouncingOnClickListener. unbind reverses the
 * constructor, clearing the target's fields and the click listener.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ErWeiCodeActivity_ViewBinding implements Unbinder {
  private ErWeiCodeActivity target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View rightTextView;

  @UiThread
  public ErWeiCodeActivity_ViewBinding(final ErWeiCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mContentFl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'mContentFl'", RelativeLayout.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'mContentIv'", ImageView.class);
    target.mCodeIv = Utils.findRequiredViewAsType(source, R.id.code_iv, "field 'mCodeIv'", ImageView.class);
    target.mTvYqm = Utils.findRequiredViewAsType(source, R.id.tv_yqm, "field 'mTvYqm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErWeiCodeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFl = null;
    target.mContentIv = null;
    target.mCodeIv = null;
    target.mTvYqm = null;

    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
