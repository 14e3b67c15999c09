/*
 * Negative counts fall in the plain branch, and exactly 10000 prints as 1.0w because the scale is
 * fixed at one.
 */
package com.torvania.miyou.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数量显示: 一万以下原样, 一万及以上以万为单位保留一位小数(舍去), 如 123456 -> 12.3w
 */
public class CountFormatUtils {

    public static String format(long count) {
        if (count < 10000L) {
            return String.valueOf(count);
        }
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN) + "w";
    }

}
