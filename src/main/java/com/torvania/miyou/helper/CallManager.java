/*
 * Singleton front for voice quick-match. It forwards requests to AutoCallHelper.match with
 * chatType 2 and stops to its cancel, so voice and video share one sequence counter and one
 * pending timer.
 */
package com.torvania.miyou.helper;

import com.torvania.miyou.callback.ResultCallback2;

/**
 * 语音速配: 发起匹配 / 停止匹配, 同视频速配 (AutoCallHelper), 通话类型为语音
 */
public class CallManager {

    private static CallManager instance;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public void requestAutoCall(ResultCallback2<Integer> callback) {
        AutoCallHelper.getInstance().match(2, callback);
    }

    public void stopAutoCall() {
        AutoCallHelper.getInstance().cancel();
    }
}
