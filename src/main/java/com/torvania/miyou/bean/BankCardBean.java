/*
 * Data holder for a user's bank card: card id, card number and nested bank info.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class BankCardBean extends BaseBean {

    public String userBankId;
    public String bankCardNo;
    public BankCardInfoBean bankInfo;
}
