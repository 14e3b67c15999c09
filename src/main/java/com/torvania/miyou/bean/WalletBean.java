/*
 * Holds amount and extractGold as Strings and coupon as an int.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class WalletBean extends BaseBean {
    public String amount;
    public int coupon;
    public String extractGold;
}
