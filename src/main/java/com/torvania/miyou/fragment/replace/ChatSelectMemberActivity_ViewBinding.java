/*
 * Binds the confirm text view and the member list into the activity's fields. Taps on the confirm,
 * back and search views all go to the activity's viewClick through debouncing listeners. unbind()
 * nulls the two fields, detaches all three listeners and throws if it is called a second time.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ChatSelectMemberActivity_ViewBinding implements Unbinder {

  private ChatSelectMemberActivity target;

  /**
   * Each clickable view is kept in a field only so that unbind() can remove its listener.
   */
  private View doView;

  private View backView;

  private View searchView;

  public ChatSelectMemberActivity_ViewBinding(final ChatSelectMemberActivity target, View source) {
    this.target = target;

    View view;
    // tv_do is both a field and a click target, so it is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'mTvDo' and method 'viewClick'");
    target.mTvDo = Utils.castView(view, R.id.tv_do, "field 'mTvDo'", TextView.class);
    doView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'mRvMember'", RecyclerView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // fl_search is bound only for clicks, so the activity has no field for it.
    searchView = Utils.findRequiredView(source, R.id.fl_search, "method 'viewClick'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatSelectMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listeners are detached so that a repeat call fails at the guard above.
    this.target = null;

    target.mTvDo = null;
    target.mRvMember = null;

    doView.setOnClickListener(null);
    doView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
