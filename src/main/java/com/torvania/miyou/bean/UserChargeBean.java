/*
 * Holds three charge amounts, one per channel field, as BigDecimal, so decimal values keep exact
 * precision.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.math.BigDecimal;

public class UserChargeBean extends BaseBean {
    public BigDecimal wechatCharge;
    public BigDecimal qqCharge;
    public BigDecimal phoneCharge;
}
