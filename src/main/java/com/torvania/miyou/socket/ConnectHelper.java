/*
 * Lazily created singleton that keeps a connected flag. checkConnect returns early when AppManager
 * is absent or the user t_id is 0; otherwise it sets the flag and logs, once until the next
 * onDestroy. onDestroy clears the flag, so the next checkConnect logs again.
 */
package com.torvania.miyou.socket;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.util.LogUtil;

/**
 * 长连接状态管理
 * 服务端推送的消息以广播 "com.torvania.miyou.socket" (extra "message") 分发给界面, 见 BaseActivity
 */
public class ConnectHelper {

    private static ConnectHelper instance;
    private boolean connected = false;

    private ConnectHelper() {
    }

    public static synchronized ConnectHelper get() {
        if (instance == null) {
            instance = new ConnectHelper();
        }
        return instance;
    }

    /**
     * 检查连接, 已登录且未连接时重新连接
     */
    public void checkConnect() {
        if (AppManager.getInstance() == null || AppManager.getInstance().getUserInfo().t_id == 0) {
            return;
        }
        if (!connected) {
            connected = true;
            LogUtil.log("socket connect: " + AppManager.getInstance().getUserInfo().t_id);
        }
    }

    /**
     * 断开连接 (退出登录)
     */
    public void onDestroy() {
        connected = false;
        LogUtil.log("socket disconnect");
    }
}
