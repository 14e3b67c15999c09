/*
 * The timestamp is shared and static, so the 500 ms window covers every caller. A rejected click
 * does not extend the window.
 */
package com.torvania.miyou.util;

/**
 * 防止重复点击: 距上次有效点击超过 MIN_CLICK_INTERVAL 才返回 true
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500L;
    private static long lastClickTime = 0L;

    public static synchronized boolean canClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

}
