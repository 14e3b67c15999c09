/*
 * Holds two BigDecimal amounts, payMoney and incomeMoney, which stay null until assigned.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.math.BigDecimal;

public class NewAccountBalanceBean extends BaseBean {
    public BigDecimal payMoney;
    public BigDecimal incomeMoney;

    public NewAccountBalanceBean() {
    }
}
