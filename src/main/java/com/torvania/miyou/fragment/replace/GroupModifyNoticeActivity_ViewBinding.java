/*
 * Binds mEtContent and the confirm button's click to GroupModifyNoticeActivity and clears both in
 * unbind, which may be called only once.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GroupModifyNoticeActivity_ViewBinding implements Unbinder {
  private GroupModifyNoticeActivity target;

  private View viewBtnSure;

  public GroupModifyNoticeActivity_ViewBinding(final GroupModifyNoticeActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    // btn_sure is bound for clicks only; the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupModifyNoticeActivity target = this.target;
    // A second unbind call finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
