/*
 * Binds MaskMainActivity's views. The constructor assigns each view field from source by its
 * layout id and routes clicks on ll_world_channel, iv_mask_add and iv_back to target.onClick. It
 * keeps those three clicked views in its own fields so that unbind can detach their listeners.
 * unbind clears the activity fields and these fields, and it may run only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MaskMainActivity_ViewBinding implements Unbinder {
  /**
   * When this is null, the bindings have been cleared. unbind relies on that to reject a second
   * call.
   */
  private MaskMainActivity target;

  /**
   * These view references exist only so unbind can remove their click listeners. iv_back has no
   * field on the activity, so backView is the only place its view is held.
   */
  private View worldChannelView;

  private View maskAddView;

  private View backView;

  public MaskMainActivity_ViewBinding(final MaskMainActivity target, View source) {
    this.target = target;

    View view;
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.tabpager, "field 'tabPagerLayout'", TabPagerLayout.class);
    // The same looked-up view is used three times: stored in mLlWorldChannel, kept in
    // worldChannelView, and given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_world_channel, "field 'mLlWorldChannel' and method 'onClick'");
    target.mLlWorldChannel = Utils.castView(view, R.id.ll_world_channel, "field 'mLlWorldChannel'", LinearLayout.class);
    worldChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mask_add, "field 'mIvMaskAdd' and method 'onClick'");
    target.mIvMaskAdd = Utils.castView(view, R.id.iv_mask_add, "field 'mIvMaskAdd'", ImageView.class);
    maskAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // iv_back is bound only for its click. No activity field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MaskMainActivity target = this.target;
    // The first unbind nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.tabPagerLayout = null;
    target.mLlWorldChannel = null;
    target.mIvHead = null;
    target.mTvContent = null;
    target.mIvMaskAdd = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the released activity.
    worldChannelView.setOnClickListener(null);
    worldChannelView = null;
    maskAddView.setOnClickListener(null);
    maskAddView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
