/*
 * Keeps every Activity in a list from creation until destruction, once registered as lifecycle
 * callbacks, so that clear can finish all of them together.
 */
package com.torvania.miyou.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有存活的Activity, 退出登录时全部关闭
 */
public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void clear() {
        // Iterates over a copy so that removals through onActivityDestroyed cannot change the list
        // during the loop. Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Emptied right away, so the list is empty even before the destroy callbacks of the
        // finished activities arrive.
        activities.clear();
    }
}
