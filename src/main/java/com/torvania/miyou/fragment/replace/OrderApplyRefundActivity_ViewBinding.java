/*
 * Binds an OrderApplyRefundActivity's view fields and click handlers to the views under a source
 * view, and undoes that binding later. The constructor looks up each view by id, casts it to the
 * field's type and assigns it to the target. It sends clicks on the refund reason text, the back
 * icon and the apply button to target.onClickView. Those three clickable views are kept here so
 * unbind can detach their listeners, and unbind clears every field it assigned.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class OrderApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private OrderApplyRefundActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same applies to viewBack and
   * viewApply.
   */
  private View viewRefundReason;

  private View viewBack;

  private View viewApply;

  public OrderApplyRefundActivity_ViewBinding(final OrderApplyRefundActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has the
    // wrong type; the quoted text names the field in that message.
    target.mIvImage = Utils.findRequiredViewAsType(source,  R.id.iv_goods_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source,  R.id.tv_goods_name, "field 'mTvName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source,  R.id.tv_goods_num, "field 'mTvNum'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source,  R.id.tv_goods_address, "field 'mTvAddress'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source,  R.id.tv_goods_price, "field 'mTvPrice'", TextView.class);
    target.mTvReasonTag = Utils.findRequiredViewAsType(source,  R.id.tv_refund_reason_tag, "field 'mTvReasonTag'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast, rather
    // than found twice.
    view = Utils.findRequiredView(source,  R.id.tv_refund_reason, "field 'mTvReason' and method 'onClickView'");
    target.mTvReason = Utils.castView(view,  R.id.tv_refund_reason, "field 'mTvReason'", TextView.class);
    viewRefundReason = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTvMoneyTag = Utils.findRequiredViewAsType(source,  R.id.tv_refund_money_tag, "field 'mTvMoneyTag'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source,  R.id.tv_refund_money, "field 'mTvMoney'", TextView.class);
    target.mTvWayTag = Utils.findRequiredViewAsType(source,  R.id.tv_refund_way_tag, "field 'mTvWayTag'", TextView.class);
    target.mTvDescribeNum = Utils.findRequiredViewAsType(source,  R.id.tv_refund_describe_num, "field 'mTvDescribeNum'", TextView.class);
    target.mEtDescribe = Utils.findRequiredViewAsType(source,  R.id.et_refund_describe, "field 'mEtDescribe'", EditText.class);
    target.mRvImage = Utils.findRequiredViewAsType(source,  R.id.rv_refund_image, "field 'mRvImage'", RecyclerView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source,  R.id.tv_contract_phone, "field 'mTvPhone'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source,  R.id.tv_refund_notice, "field 'mTvNotice'", TextView.class);
    // The back icon has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source,  R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source,  R.id.btn_apply, "method 'onClickView'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before clearing the fields makes a second unbind call throw instead of
    // running again on a half-cleared activity.
    OrderApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvImage = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mTvAddress = null;
    target.mTvPrice = null;
    target.mTvReasonTag = null;
    target.mTvReason = null;
    target.mTvMoneyTag = null;
    target.mTvMoney = null;
    target.mTvWayTag = null;
    target.mTvDescribeNum = null;
    target.mEtDescribe = null;
    target.mRvImage = null;
    target.mTvPhone = null;
    target.mTvNotice = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners capture.
    viewRefundReason.setOnClickListener(null);
    viewRefundReason = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
