package com.torvania.miyou.helper;

import com.torvania.miyou.callback.ResultCallback2;

/**
 * 视频速配: 发起匹配 / 取消匹配
 * 匹配结果(房间号, 负数为失败码)由服务端回调给 callback; 代码中没有匹配接口地址, 这里只保存等待中的请求
 */
public class AutoCallHelper {

    private static AutoCallHelper instance;
    private ResultCallback2<Integer> pending;

    public static synchronized AutoCallHelper getInstance() {
        if (instance == null) {
            instance = new AutoCallHelper();
        }
        return instance;
    }

    public void startCall(ResultCallback2<Integer> callback) {
        pending = callback;
    }

    public void cancel() {
        pending = null;
    }
}
