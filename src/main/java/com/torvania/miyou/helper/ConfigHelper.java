/*
 * Performs live setup once: initialize calls AppManager.getChatManager and then sets the flag,
 * under the class lock. isInitialized reads the flag without taking the lock.
 */
package com.torvania.miyou.helper;

import com.torvania.miyou.base.AppManager;

/**
 * 直播相关配置初始化 (只做一次)
 */
public class ConfigHelper {

    private static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize() {
        if (initialized) {
            return;
        }
        // 直播需要 IM 实时消息客户端
        AppManager.getInstance().getChatManager();
        initialized = true;
    }

}
