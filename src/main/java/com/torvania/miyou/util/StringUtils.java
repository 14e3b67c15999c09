package com.torvania.miyou.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * @return str 中是否包含 symbol
     */
    public static boolean containsSymbol(String str, String symbol) {
        return str != null && symbol != null && str.contains(symbol);
    }
}
