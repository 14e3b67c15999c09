/*
 * Looks up the activity's refresh layout and list by id when constructed, and fails if either is
 * missing or has the wrong type. Back-button clicks go to the activity's onClick. unbind undoes
 * this once: it clears both fields and removes the click listener.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaskClubApplyMessageActivity_ViewBinding implements Unbinder {
  private MaskClubApplyMessageActivity target;

  private View backView;

  public MaskClubApplyMessageActivity_ViewBinding(final MaskClubApplyMessageActivity target, View source) {
    this.target = target;

    View view;
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept so unbind can remove the listener it sets here.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaskClubApplyMessageActivity target = this.target;
    // target is set to null straight after this check, so a second unbind call throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlRefresh = null;
    target.mRvContent = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
