/*
 * Links the tv_location view to BarsNearFragment.onClickView through a debouncing click listener,
 * and removes that link again in unbind.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class BarsNearFragment_ViewBinding implements Unbinder {
  private BarsNearFragment target;

  private View locationView;

  public BarsNearFragment_ViewBinding(final BarsNearFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_location, "method 'onClickView'");
    locationView = view;
    // The debouncing listener drops taps that come right after one it has handled, so a quick
    // double tap does not start two location requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    locationView.setOnClickListener(null);
    locationView = null;
  }
}
