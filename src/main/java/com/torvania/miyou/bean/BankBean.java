/*
 * Data holder that pairs a bank's key with its display name.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class BankBean extends BaseBean {
    /**
     * 银行英文名
     */
    public String backKey;
    /**
     * 银行中文名
     */
    public String bankName;
}
