/*
 * Public-field holder with string value, content and time fields and an integer changeType; no
 * logic.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MyWalletInfoBean extends BaseBean {
    public String walletValue;
    public String content;
    public String chageTime;
    public int changeType;

    public MyWalletInfoBean() {
    }
}
