package com.torvania.miyou.util;

import java.math.BigDecimal;

/**
 * 金额计算, 用 BigDecimal 避免浮点误差
 */
public class AmountUtils {

    /**
     * @return v1 - v2
     */
    public static double subtract(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
