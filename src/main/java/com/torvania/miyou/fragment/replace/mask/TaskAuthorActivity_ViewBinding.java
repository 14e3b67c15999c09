/*
 * Binds the activity's annotated fields and click handler to views in the inflated layout, and
 * releases them again. The constructor looks up each view by id and stores it on the target. It
 * also attaches debouncing listeners on the action button and the back icon, both forwarding to
 * target.onClick. unbind clears those fields and listeners, and it can succeed only once per
 * instance.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskAuthorActivity_ViewBinding implements Unbinder {
  private TaskAuthorActivity target;

  /**
   * These two views are kept so unbind can detach the listeners the constructor set on them.
   */
  private View btnDoSomethingView;

  private View ivBackView;

  /**
   * The required lookups throw if an id is missing from source, naming the field or method in the
   * message.
   */
  public TaskAuthorActivity_ViewBinding(final TaskAuthorActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mIvdespic = Utils.findRequiredViewAsType(source, R.id.iv_despic, "field 'mIvdespic'", ImageView.class);
    target.mTvdespicnum = Utils.findRequiredViewAsType(source, R.id.tv_despicnum, "field 'mTvdespicnum'", TextView.class);
    target.mTvcreatetime = Utils.findRequiredViewAsType(source, R.id.tv_createtime, "field 'mTvcreatetime'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_do_something, "field 'mBtnDo' and method 'onClick'");
    target.mBtnDo = Utils.castView(view, R.id.btn_do_something, "field 'mBtnDo'", TextView.class);
    btnDoSomethingView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mLlEmpty = Utils.findRequiredView(source, R.id.include_empty, "field 'mLlEmpty'");
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    TaskAuthorActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDes = null;
    target.mIvdespic = null;
    target.mTvdespicnum = null;
    target.mTvcreatetime = null;
    target.mTvNum = null;
    target.mRvContent = null;
    target.mSrlRefresh = null;
    target.mBtnDo = null;
    target.mLlEmpty = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;

    // Removing the listeners drops their references to the target, so the views no longer call
    // back into the activity.
    btnDoSomethingView.setOnClickListener(null);
    btnDoSomethingView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
