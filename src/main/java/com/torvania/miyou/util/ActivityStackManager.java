/*
 * Lazily created singleton that keeps activities in a Stack. push adds to the top, remove drops
 * the given activity from any position, and getTopActivity peeks at the most recently pushed one
 * still held.
 */
package com.torvania.miyou.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;
    /**
     * Holds strong references, so an activity stays in the stack until remove is called for it.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void push(Activity activity) {
        activityStack.push(activity);
    }

    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * @return 栈顶Activity, 栈为空时返回null
     */
    public Activity getTopActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.peek();
    }
}
