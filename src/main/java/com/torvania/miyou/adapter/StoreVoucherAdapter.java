/*
 * Binds voucher rows showing the code and a status label. Unused vouchers get black, plain text,
 * and all others get grey, struck-through text.
 */
package com.torvania.miyou.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreVoucherBean;

import java.util.List;

public class StoreVoucherAdapter extends BaseQuickAdapter<StoreVoucherBean, BaseViewHolder> {

    public StoreVoucherAdapter(int layoutResId, List<StoreVoucherBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreVoucherBean item) {

        TextView tv_code = (TextView) helper.getView(R.id.tv_code);
        TextView tv_status = (TextView) helper.getView(R.id.tv_status);

        tv_code.setText(item.code);

        // Status 1 is unused. Clearing only the strike flag turns off a strike left by a recycled
        // used row and keeps the other paint flags.
        if (item.status == 1) {
            tv_code.setTextColor(mContext.getResources().getColor(R.color.black));
            tv_code.setPaintFlags(tv_code.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tv_status.setText("未使用");
        } else {
            tv_code.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
            // Adds the strike-through and keeps the other paint flags. The status 1 branch clears
            // it again, so a recycled row does not keep it.
            tv_code.setPaintFlags(tv_code.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Status 2 is used. Every other value that is not 1 is shown as expired.
            if (item.status == 2) {
                tv_status.setText("已使用");
            } else {
                tv_status.setText("已失效");
            }
        }


    }
}
