/*
 * Lazily created singleton whose init keeps only the application context of what it is given, then
 * writes a log line. Calling init again replaces the stored context.
 */
package com.torvania.miyou.helper;

import android.content.Context;

import com.torvania.miyou.util.LogUtil;

/**
 * 推送初始化 (极光/华为/小米/OPPO 在 AppManager 中各自注册)
 */
public class PushInitializer {

    private static PushInitializer instance;
    private Context context;

    private PushInitializer() {
    }

    public static synchronized PushInitializer getInstance() {
        if (instance == null) {
            instance = new PushInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        LogUtil.log("push init");
    }
}
