/*
 * Forwards the lifecycle events of one owner to a BannerLifecycleCallback, logging each one first:
 * ON_START starts the loop, ON_STOP stops it and ON_DESTROY destroys it. It receives events only
 * after it is added as an observer on a lifecycle.
 */
package com.torvania.miyou.basebanner.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.blankj.utilcode.util.LogUtils;

public class BannerLifecycleObserverAdapter implements LifecycleObserver {

    /**
     * This stored owner is what every callback receives; the owner is not taken from the event
     * itself.
     */
    private final LifecycleOwner owner;
    private final BannerLifecycleCallback callback;

    public BannerLifecycleObserverAdapter(LifecycleOwner owner, BannerLifecycleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        LogUtils.i("onStart");
        callback.startLoop(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        LogUtils.i("onStop");
        callback.stopLoop(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.i("onDestroy");
        callback.destroyLoop(owner);
    }
}
