/*
 * Connects the views of MineFragment's layout to its click handler. The constructor looks up
 * nineteen required views in the given root and gives each a debouncing listener that passes the
 * clicked view to the single target.onClick method, which must tell them apart by view id. Each
 * view is also kept in a field so that unbind can later detach its listener and drop the
 * reference. The constructor must run first, and unbind may run only once per instance: a second
 * call finds target already null and throws.
 */
package com.torvania.miyou.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

/**
 * As an Unbinder, an instance is the handle its owner keeps in order to call unbind later.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private MineFragment target;

  /**
   * Each view field keeps the view found for one id so unbind can clear its listener; the listener
   * object itself is not stored anywhere.
   */
  private View viewTvWallet;

  private View viewTvFollow;

  private View viewRlVerify;

  private View viewRlAlbum;

  private View viewAlbumRv;

  private View viewRlDynamic;

  private View viewModifyBtn;

  private View viewRlVip;

  private View viewIbVip;

  private View viewRlChatSetting;

  private View viewRlSystemSetting;

  private View viewRlService;

  private View viewRlShareM;

  private View viewRlMyStore;

  private View viewTvJumcode;

  private View viewTvMyAlbum;

  private View viewRlAgentshop;

  private View viewTvMyStoreComein;

  private View viewRlMyWelfare;

  /**
   * The source is the root searched for every id; target only receives click callbacks and is
   * given no view references.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the id and the description "method
    // 'onClick'" when the root has no such view, so every id bound below must exist in the layout
    // that source holds.
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onClick'");
    viewTvWallet = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a quick double
    // tap does not call onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the final constructor parameter, not the field, so it keeps the
        // fragment reachable from this view until the listener is removed.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "method 'onClick'");
    viewTvFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_verify, "method 'onClick'");
    viewRlVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_album, "method 'onClick'");
    viewRlAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // album_rv is bound in the same way as the row and text views, so a click on it as a whole
    // reaches onClick with this view's id.
    view = Utils.findRequiredView(source, R.id.album_rv, "method 'onClick'");
    viewAlbumRv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dynamic, "method 'onClick'");
    viewRlDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_btn, "method 'onClick'");
    viewModifyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_vip, "method 'onClick'");
    viewRlVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_vip and ib_vip get separate listeners that call the same onClick, so any behaviour they
    // share has to be chosen there by id.
    view = Utils.findRequiredView(source, R.id.ib_vip, "method 'onClick'");
    viewIbVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chat_setting, "method 'onClick'");
    viewRlChatSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_setting, "method 'onClick'");
    viewRlSystemSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onClick'");
    viewRlService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_m, "method 'onClick'");
    viewRlShareM = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_store, "method 'onClick'");
    viewRlMyStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jumcode, "method 'onClick'");
    viewTvJumcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_album, "method 'onClick'");
    viewTvMyAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agentshop, "method 'onClick'");
    viewRlAgentshop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_store_comein, "method 'onClick'");
    viewTvMyStoreComein = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_welfare, "method 'onClick'");
    viewRlMyWelfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Call at most once and only after the constructor: it clears target first, then removes the
   * listener from each of the nineteen views and nulls its field.
   */
  @Override
  public void unbind() {
    // A second call throws here before any view is touched, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener is what releases the fragment, since each listener holds the captured
    // target; nulling the field afterwards releases the view itself.
    viewTvWallet.setOnClickListener(null);
    viewTvWallet = null;
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewRlVerify.setOnClickListener(null);
    viewRlVerify = null;
    viewRlAlbum.setOnClickListener(null);
    viewRlAlbum = null;
    viewAlbumRv.setOnClickListener(null);
    viewAlbumRv = null;
    viewRlDynamic.setOnClickListener(null);
    viewRlDynamic = null;
    viewModifyBtn.setOnClickListener(null);
    viewModifyBtn = null;
    viewRlVip.setOnClickListener(null);
    viewRlVip = null;
    viewIbVip.setOnClickListener(null);
    viewIbVip = null;
    viewRlChatSetting.setOnClickListener(null);
    viewRlChatSetting = null;
    viewRlSystemSetting.setOnClickListener(null);
    viewRlSystemSetting = null;
    viewRlService.setOnClickListener(null);
    viewRlService = null;
    viewRlShareM.setOnClickListener(null);
    viewRlShareM = null;
    viewRlMyStore.setOnClickListener(null);
    viewRlMyStore = null;
    viewTvJumcode.setOnClickListener(null);
    viewTvJumcode = null;
    viewTvMyAlbum.setOnClickListener(null);
    viewTvMyAlbum = null;
    viewRlAgentshop.setOnClickListener(null);
    viewRlAgentshop = null;
    viewTvMyStoreComein.setOnClickListener(null);
    viewTvMyStoreComein = null;
    viewRlMyWelfare.setOnClickListener(null);
    viewRlMyWelfare = null;
  }
}
