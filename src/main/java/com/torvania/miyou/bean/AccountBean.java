/*
 * Data holder for a payout account: id, holder name, account number, integer type and QR-code URL,
 * all public fields.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class AccountBean extends BaseBean {
    /**
     * 收款账号ID
     */
    public int t_id;
    /**
     * 账户姓名
     */
    public String t_real_name;
    /**
     * 账户账号
     */
    public String t_account_number;
    /**
     * 账户类型
     */
    public int t_type;
    /**
     * 二维码的URL
     */
    public String qrCode;

}
