// Stand-in for Tencent IM SDK, old TIM API (not served): hands on to the in-process com.tencent.imsdk.v2.V2TIMManager.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
