package com.torvania.miyou.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * @return str 是否是带 symbol 符号的数："+" 为大于 0，"-" 为小于 0（如组局人数必须大于 0）
     */
    public static boolean containsSymbol(String str, String symbol) {
        try {
            double value = Double.parseDouble(str);
            return "+".equals(symbol) ? value > 0 : "-".equals(symbol) && value < 0;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }
}
