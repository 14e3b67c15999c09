package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TaskAuthorActivity_ViewBinding implements Unbinder {
  private TaskAuthorActivity target;

  private View btnDoSomethingView;

  private View ivBackView;

  public TaskAuthorActivity_ViewBinding(final TaskAuthorActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = b_2.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDes = b_2.a(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mIvdespic = b_2.a(source, R.id.iv_despic, "field 'mIvdespic'", ImageView.class);
    target.mTvdespicnum = b_2.a(source, R.id.tv_despicnum, "field 'mTvdespicnum'", TextView.class);
    target.mTvcreatetime = b_2.a(source, R.id.tv_createtime, "field 'mTvcreatetime'", TextView.class);
    target.mTvNum = b_2.a(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mRvContent = b_2.a(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mSrlRefresh = b_2.a(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    view = b_2.a(source, R.id.btn_do_something, "field 'mBtnDo' and method 'onClick'");
    target.mBtnDo = b_2.b(view, R.id.btn_do_something, "field 'mBtnDo'", TextView.class);
    btnDoSomethingView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
    target.mLlEmpty = b_2.a(source, R.id.include_empty, "field 'mLlEmpty'");
    target.mIvEmpty = b_2.a(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = b_2.a(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = b_2.a(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    TaskAuthorActivity target = this.target;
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

    btnDoSomethingView.setOnClickListener(null);
    btnDoSomethingView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
