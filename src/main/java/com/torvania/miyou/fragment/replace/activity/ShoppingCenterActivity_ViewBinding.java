/*
 * Binds ShoppingCenterActivity's refresh layout, grid list and now-playing icon by id from the
 * source view, and unbind nulls them again. Each lookup throws if the view is missing or of the
 * wrong type.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCenterActivity_ViewBinding implements Unbinder {
  private ShoppingCenterActivity target;

  public ShoppingCenterActivity_ViewBinding(ShoppingCenterActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mIvSongPlaying = Utils.findRequiredViewAsType(source, R.id.iv_song_playing, "field 'mIvSongPlaying'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShoppingCenterActivity target = this.target;
    // target is nulled right after this check, so a second unbind call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvContent = null;
    target.mIvSongPlaying = null;
  }
}
