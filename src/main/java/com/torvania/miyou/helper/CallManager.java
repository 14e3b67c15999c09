package com.torvania.miyou.helper;

import com.torvania.miyou.callback.ResultCallback2;

/**
 * 语音速配: 发起匹配 / 停止匹配
 * 代码中没有匹配接口地址, 这里只保存等待中的请求
 */
public class CallManager {

    private static CallManager instance;
    private ResultCallback2<Integer> pending;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public void requestAutoCall(ResultCallback2<Integer> callback) {
        pending = callback;
    }

    public void stopAutoCall() {
        pending = null;
    }
}
