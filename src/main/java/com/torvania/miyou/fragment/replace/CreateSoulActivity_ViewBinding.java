/*
 * ButterKnife binding for the creation screen: the constructor finds each required view in source,
 * assigns the activity's fields, and routes clicks from five views to target.onClick through
 * debounced listeners. The view references are kept so that unbind can later detach those
 * listeners and clear the fields, and a second unbind throws.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CreateSoulActivity_ViewBinding implements Unbinder {
  private CreateSoulActivity target;

  /**
   * These five references exist only so unbind can remove the click listeners it attached.
   */
  private View viewCreateSoul;

  private View viewCreateSoulClose;

  private View viewVideoSelect;

  private View viewAudioSelect;

  private View viewCreateSoulPrice;

  public CreateSoulActivity_ViewBinding(final CreateSoulActivity target, View source) {
    this.target = target;

    View view;
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_create_soul_price, "field 'mTvPrice'", TextView.class);
    target.mIvAudioSelect = Utils.findRequiredViewAsType(source, R.id.iv_audio_select, "field 'mIvAudioSelect'", ImageView.class);
    target.mIvVideoSelect = Utils.findRequiredViewAsType(source, R.id.iv_video_select, "field 'mIvVideoSelect'", ImageView.class);
    target.mEtDis = Utils.findRequiredViewAsType(source, R.id.et_dis, "field 'mEtDis'", EditText.class);
    // This button is both a bound field and a click source, so it is looked up once, cast to
    // Button, and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_create_soul, "field 'mBtnCreateSoul' and method 'onClick'");
    target.mBtnCreateSoul = Utils.castView(view, R.id.btn_create_soul, "field 'mBtnCreateSoul'", Button.class);
    viewCreateSoul = view;
    // DebouncingOnClickListener drops a repeat click arriving right after the previous one, which
    // helps avoid duplicate submit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_soul_close, "field 'mBtnSoulClose' and method 'onClick'");
    target.mBtnSoulClose = Utils.castView(view, R.id.btn_create_soul_close, "field 'mBtnSoulClose'", Button.class);
    viewCreateSoulClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two type frames and the price row only take clicks; they have no matching field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.fl_video_select, "method 'onClick'");
    viewVideoSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_audio_select, "method 'onClick'");
    viewAudioSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_create_soul_price, "method 'onClick'");
    viewCreateSoulPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateSoulActivity target = this.target;
    // A null target means unbind already ran, so calling it twice fails fast rather than touching
    // cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;
    target.mIvAudioSelect = null;
    target.mIvVideoSelect = null;
    target.mEtDis = null;
    target.mBtnCreateSoul = null;
    target.mBtnSoulClose = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // capture through target.
    viewCreateSoul.setOnClickListener(null);
    viewCreateSoul = null;
    viewCreateSoulClose.setOnClickListener(null);
    viewCreateSoulClose = null;
    viewVideoSelect.setOnClickListener(null);
    viewVideoSelect = null;
    viewAudioSelect.setOnClickListener(null);
    viewAudioSelect = null;
    viewCreateSoulPrice.setOnClickListener(null);
    viewCreateSoulPrice = null;
  }
}
