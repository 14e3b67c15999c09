// Stand-in for Huawei HMS Push (com.huawei.hms.push, not served; push): turning push on succeeds,
// no pushes arrive.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {
    private static HmsMessaging instance;

    private HmsMessaging(Context context) {
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging(context);
        }
        return instance;
    }

    public Task<Void> turnOnPush() {
        return new Task<>(true, null);
    }
}
