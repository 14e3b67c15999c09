/*
 * Fills the content RecyclerView and SmartRefreshLayout fields of ActorVideoAlbumActivity from its
 * root view and clears them on unbind; with no listeners attached, nothing else needs detaching.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActorVideoAlbumActivity_ViewBinding implements Unbinder {

  private ActorVideoAlbumActivity target;

  public ActorVideoAlbumActivity_ViewBinding(ActorVideoAlbumActivity target,
      View source) {
    this.target = target;

    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActorVideoAlbumActivity target = this.target;
    // A repeated unbind throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
    target.refreshLayout = null;
  }
}
