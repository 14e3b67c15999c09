/*
 * Represents one refund reason offered for selection, pairing the reason text with whether it is
 * currently selected.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class RefundReasonBean extends BaseBean {
    //理由
    public String reasonContent;
    //是否选中
    public boolean isSelect;

    public RefundReasonBean() {
    }

    /**
     * Leaves isSelect at its default of false.
     */
    public RefundReasonBean(String reasonContent) {
        this.reasonContent = reasonContent;
    }

    public RefundReasonBean(String reasonContent, boolean isSelect) {
        this.reasonContent = reasonContent;
        this.isSelect = isSelect;
    }
}
