/*
 * Connects the four clickable views of AlbumChooseActivity (back, preview, together, complete) to
 * its onClick(View), which switches on the view id. The constructor looks up each view in the
 * layout and sets a debouncing listener, and unbind removes the listeners and drops every
 * reference.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class AlbumChooseActivity_ViewBinding implements Unbinder {
  private AlbumChooseActivity target;

  private View backView;

  private View previewView;

  private View togetherView;

  private View completeView;

  public AlbumChooseActivity_ViewBinding(AlbumChooseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView passes along the description of the binding target for its error message
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
        });
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onClick'");
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
        });
    view = Utils.findRequiredView(source, R.id.tv_together, "method 'onClick'");
    togetherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
        });
    view = Utils.findRequiredView(source, R.id.ll_complete, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
        });
  }

  @Override
  public void unbind() {
    // A second unbind fails with an exception instead of passing silently, since target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    togetherView.setOnClickListener(null);
    togetherView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
