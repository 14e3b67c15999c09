/*
 * Tracks whether the app is in the background by counting activities that are started but not yet
 * stopped. A count of zero means background. The single instance registers itself with
 * AppManager's lifecycle callbacks when getInstance first creates it. Each change of state calls
 * every registered callback with true on entering the background and false on returning.
 */
package com.torvania.miyou.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.listener.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppForegroundMonitor instance;
    /**
     * Starts false, so the app counts as in the foreground until the count first drops to zero.
     */
    private boolean inBackground;
    private int startedCount;
    /**
     * Callbacks run in list order, on the thread that delivers the lifecycle events.
     */
    private List<BooleanCallback<Boolean>> listeners = new ArrayList<>();

    private AppForegroundMonitor() {
        AppManager.getInstance().registerActivityLifecycleCallbacks(this);
    }

    public static AppForegroundMonitor getInstance() {
        if(instance == null) {
            instance = new AppForegroundMonitor();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
        updateForegroundState();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        updateForegroundState();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    // Notifies listeners only when the background state actually changes
    private void updateForegroundState() {
        // Example: starting one activity makes the count 1; the state stays false and no callback
        // runs. Stopping that activity makes the count 0; the state becomes true and every
        // callback receives true.
        boolean newState = startedCount == 0;
        if(newState != inBackground) {
            inBackground = newState;
            for(BooleanCallback<Boolean> callback : listeners) {
                callback.onResult(inBackground);
            }
        }
    }
}
