// Stand-in for FloatingView by imuxuan (app-modified copy, not served): follows the Activity in front;
// attach() puts the floating music button (MusicFloatingView) into its content, detach() takes it out.
package com.imuxuan.floatingview;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {

    private static volatile FloatingView mInstance;
    private WeakReference<FrameLayout> mContainer;
    private Context mApplicationContext;

    private FloatingView() {
    }

    public static FloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout container = activity.getWindow() == null ? null : (FrameLayout) activity.findViewById(android.R.id.content);
        if (container == null) {
            return this;
        }
        mApplicationContext = activity.getApplicationContext();
        mContainer = new WeakReference<>(container);
        MusicFloatingView.get().attachTo(container);
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.getWindow() == null ? null : (FrameLayout) activity.findViewById(android.R.id.content);
        if (container != null) {
            MusicFloatingView.get().detachFrom(container);
            if (getContainer() == container) {
                mContainer = null;
            }
        }
        return this;
    }

    FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    Context getApplicationContext() {
        return mApplicationContext;
    }
}
