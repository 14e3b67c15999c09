/*
 * Binds views from a layout root into the fields of a MyNewPartyDetailsActivity, wires seven of
 * them to its onClick, and undoes all of it in unbind. The constructor looks up each id in source,
 * casts it to the widget type of its field and stores it on the target. Clickable views are also
 * kept in private fields so their listeners can be removed later. Every listener sends its view to
 * the single target.onClick(View), which has to tell the views apart by id. unbind may run once
 * after construction; a second call throws.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MyNewPartyDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; nulling it in unbind marks the binding as cleared
   * and makes a repeat unbind throw.
   */
  private MyNewPartyDetailsActivity target;

  /**
   * This and the other private view fields keep each clickable view so unbind can detach its
   * listener, because the target's own fields are cleared first and can't be used for that.
   */
  private View viewIvBack;

  private View viewIvCancel;

  private View viewTvAddress;

  private View viewBtnJumgroup;

  private View viewBtnSure;

  private View viewIvShare;

  private View viewIvMore;

  /**
   * source is the root searched for every id. target is captured final by the anonymous listeners,
   * so clicks still reach this activity after this.target is cleared, until unbind removes the
   * listeners.
   */
  public MyNewPartyDetailsActivity_ViewBinding(final MyNewPartyDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the error ButterKnife raises when the id is absent
    // from source; a missing required view stops binding at this point.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener collapses rapid repeated clicks so onClick runs once per burst,
    // passing the clicked view through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clis) {
        target.onClick(clis);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'onClick'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clis) {
        target.onClick(clis);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept locally, since
    // there is no listener to remove later.
    target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'onClick'");
    target.mTvAddress = Utils.castView(view, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clis) {
        target.onClick(clis);
      }
    });
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mLlLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'mLlLabels'", LinearLayout.class);
    target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'mTvRewardNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvApplyPeople = Utils.findRequiredViewAsType(source, R.id.tv_apply_people, "field 'mTvApplyPeople'", TextView.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clis) {
        target.onClick(clis);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_jumgroup, "field 'mBtnjumgroup' and method 'onClick'");
    target.mBtnjumgroup = Utils.castView(view, R.id.btn_jumgroup, "field 'mBtnjumgroup'", Button.class);
    viewBtnJumgroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clis) {
        target.onClick(clis);
      }
    });
    target.mTvlabels = Utils.findRequiredViewAsType(source, R.id.tv_labels, "field 'mTvlabels'", TextView.class);
    target.mTvPartcontent = Utils.findRequiredViewAsType(source, R.id.tv_partcontent, "field 'mTvPartcontent'", TextView.class);
    // The iv_share id is bound to the field mIvInsideShare; the field name and the id differ, so
    // searching for either one alone finds only half of the link.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvInsideShare' and method 'onClick'");
    target.mIvInsideShare = Utils.castView(view, R.id.iv_share, "field 'mIvInsideShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clis) {
        target.onClick(clis);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvmore' and method 'onClick'");
    target.mIvmore = Utils.castView(view, R.id.iv_more, "field 'mIvmore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clis) {
        target.onClick(clis);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled so the target's fields can still be cleared
    // below.
    MyNewPartyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding its views after unbinding.
    target.mIvBack = null;
    target.mIvCancel = null;
    target.mIvTheme = null;
    target.mTvAddress = null;
    target.mTvDistance = null;
    target.mLlLabels = null;
    target.mTvRewardNum = null;
    target.mTvTitle = null;
    target.mTvApplyPeople = null;
    target.mTvPeopleNum = null;
    target.mRvContent = null;
    target.mBtnSure = null;
    target.mBtnjumgroup = null;
    target.mTvlabels = null;
    target.mTvPartcontent = null;
    target.mIvInsideShare = null;
    target.mIvmore = null;

    // Each listener captures the target, so it is detached before the view reference is dropped;
    // nulling first would lose the only handle to the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
    viewBtnJumgroup.setOnClickListener(null);
    viewBtnJumgroup = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
