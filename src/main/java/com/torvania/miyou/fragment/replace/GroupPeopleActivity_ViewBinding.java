/*
 * Binds rv_content into GroupPeopleActivity.mRvContent on construction and clears it in unbind.
 * The constructor throws if the layout lacks that view. A second unbind throws
 * IllegalStateException, because the first one nulls target.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GroupPeopleActivity_ViewBinding implements Unbinder {
  private GroupPeopleActivity target;

  public GroupPeopleActivity_ViewBinding(GroupPeopleActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupPeopleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
  }
}
