/*
 * Formats epoch milliseconds as a date or a 24-hour time in the device's default time zone. Each
 * call creates a new SimpleDateFormat, because that class is not thread-safe.
 */
package com.torvania.miyou.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期显示
 */
public class DateUtil {

    /**
     * @return 如 2024-05-01
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * @return 如 20:30
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
