/*
 * The four share kinds, each carrying the string that getValue returns for use as a share type.
 */
package com.torvania.miyou.util;

/**
 * 分享类型: 分享派对, 分享商家, 分享场子活动, 分享场子产品(套餐)
 */
public enum ShareType {
    SHARE_PARTY("share_party"),
    SHARE_STORE("share_store"),
    SHARE_STORE_ACTIVITY("share_store_activity"),
    SHARE_STORE_MEAL("share_store_meal");

    private final String value;

    ShareType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
