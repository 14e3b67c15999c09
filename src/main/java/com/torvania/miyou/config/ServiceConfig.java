/*
 * Lazily creates one shared instance under a class lock. The constructor receives the application
 * context but keeps nothing from it.
 */
package com.torvania.miyou.config;

import android.content.Context;

/**
 * 上传服务配置 (单例)
 */
public class ServiceConfig {

    private static ServiceConfig instance;

    private ServiceConfig(Context context) {
    }

    public static synchronized ServiceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceConfig(context.getApplicationContext());
        }
        return instance;
    }
}
