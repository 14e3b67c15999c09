/*
 * Lifecycle observer contract for a banner's auto loop, with start, stop and destroy hooks that
 * each receive the owning LifecycleOwner.
 */
package com.torvania.miyou.basebanner.util;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Banner生命周期方法
 *
 */

public interface BannerLifecycleCallback extends LifecycleObserver {

    void startLoop(LifecycleOwner owner);

    void stopLoop(LifecycleOwner owner);

    void destroyLoop(LifecycleOwner owner);

}
