/*
 * Validates strings with simple rules: phone numbers against a fixed pattern, and scanned results
 * by prefix and a question mark.
 */
package com.torvania.miyou.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验 (中国大陆11位手机号), 扫码链接校验
 */
public class PhoneUtil {

    /**
     * Eleven digits: a leading 1, then 3 to 9, then nine more; 13800000000 matches, 12800000000
     * does not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 扫码结果格式校验: 带参数的 http(s) 链接
     */
    public static boolean isValidFormat(String result) {
        return !TextUtils.isEmpty(result) && (result.startsWith("http://") || result.startsWith("https://")) && result.contains("?");
    }

}
