/*
 * One-method callback that delivers a single result of type T.
 */
package com.torvania.miyou.callback;

/**
 * 单个结果回调
 */
public interface ResultCallback2<T> {
    void onResult(T result);
}
