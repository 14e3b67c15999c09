/*
 * Binds tv_content into GroupPreviewNoticeActivity.mTvContent when built and nulls it in unbind.
 * The constructor throws if the layout has no such view. A second unbind throws
 * IllegalStateException, since the first call clears target.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GroupPreviewNoticeActivity_ViewBinding implements Unbinder {
  private GroupPreviewNoticeActivity target;

  public GroupPreviewNoticeActivity_ViewBinding(GroupPreviewNoticeActivity target, View source) {
    this.target = target;

    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupPreviewNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
