package com.torvania.miyou.listener;

/**
 * 通用结果回调
 * 子类重写 onResult 接收结果
 */
public abstract class BooleanCallback<T> {

    public void onResult(T result) {
    }
}
