/*
 * Wires the rank toggle and the three rank rows of the fragment to its onClick through debounced
 * listeners, and keeps each view so its listener can be removed later. No view is stored on the
 * fragment. unbind must be called only once; it nulls the target, detaches the four listeners and
 * throws IllegalStateException if called again.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class NewMaskPowerlistFragment_ViewBinding implements Unbinder {
  private NewMaskPowerlistFragment target;

  private View viewRankToggle;

  private View viewRankOne;

  private View viewRankTwo;

  private View viewRankThree;

  public NewMaskPowerlistFragment_ViewBinding(final NewMaskPowerlistFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, naming onClick in its message.
    view = Utils.findRequiredView(source, R.id.tv_rank_openorclose, "method 'onClick'");
    viewRankToggle = view;
    // The debouncing wrapper lets only one of several quick taps through to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rank_one, "method 'onClick'");
    viewRankOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rank_two, "method 'onClick'");
    viewRankTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rank_three, "method 'onClick'");
    viewRankThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The null target is what makes a repeated unbind throw at the check above.
    target = null;

    viewRankToggle.setOnClickListener(null);
    viewRankToggle = null;
    viewRankOne.setOnClickListener(null);
    viewRankOne = null;
    viewRankTwo.setOnClickListener(null);
    viewRankTwo = null;
    viewRankThree.setOnClickListener(null);
    viewRankThree = null;
  }
}
