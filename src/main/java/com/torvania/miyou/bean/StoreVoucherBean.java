/*
 * Holds one redemption code string and its use status as an int.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 核销码bean
 */
public class StoreVoucherBean extends BaseBean {
    public String code;
    public int status;// 使用状态
}
