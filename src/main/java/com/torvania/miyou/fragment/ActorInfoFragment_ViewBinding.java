/*
 * Connects four clickable views in a fragment's layout to the fragment's single onClick handler,
 * and disconnects them on unbind. The constructor looks up each view by id in the source view,
 * keeps it in a field and gives it a listener that passes the clicked view to target.onClick. The
 * handler tells the views apart by the view it receives. unbind may run only once; it clears every
 * listener and reference.
 */
package com.torvania.miyou.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ActorInfoFragment_ViewBinding implements Unbinder {
  private ActorInfoFragment target;

  /**
   * Each view is kept only so that unbind can remove its listener later.
   */
  private View viewFollow;

  private View viewBack;

  private View viewDianBlack;

  private View viewChatIm;

  public ActorInfoFragment_ViewBinding(final ActorInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.follow_tv, "method 'onClick'");
    viewFollow = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dian_black_iv, "method 'onClick'");
    viewDianBlack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_im, "method 'onClick'");
    viewChatIm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDianBlack.setOnClickListener(null);
    viewDianBlack = null;
    viewChatIm.setOnClickListener(null);
    viewChatIm = null;
  }
}
