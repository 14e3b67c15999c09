/*
 * Binds refund reason rows, putting each reason's text in tv_reason_content and marking iv_select
 * selected when the item is chosen.
 */
package com.torvania.miyou.fragment.replace;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.RefundReasonBean;

import java.util.List;

public class RefundReasonAdapter extends BaseQuickAdapter<RefundReasonBean, BaseViewHolder> {
    public RefundReasonAdapter(int layoutResId, List<RefundReasonBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundReasonBean item) {
        helper.setText(R.id.tv_reason_content, item.reasonContent);
        // The selected state is set on each bind, so a recycled row never keeps the previous
        // item's mark.
        helper.getView(R.id.iv_select).setSelected(item.isSelect);
    }
}
