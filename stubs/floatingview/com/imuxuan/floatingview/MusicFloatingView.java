// Stand-in for FloatingView by imuxuan (app-modified copy, not served): keeps the one floating music
// button. add() makes it and shows it in the Activity FloatingView is attached to.
package com.imuxuan.floatingview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MusicFloatingView {

    private static volatile MusicFloatingView mInstance;
    private EnMusicFloatingView mEnFloatingView;

    private MusicFloatingView() {
    }

    public static MusicFloatingView get() {
        if (mInstance == null) {
            synchronized (MusicFloatingView.class) {
                if (mInstance == null) {
                    mInstance = new MusicFloatingView();
                }
            }
        }
        return mInstance;
    }

    public MusicFloatingView add() {
        if (mEnFloatingView != null) {
            return this;
        }
        FrameLayout container = FloatingView.get().getContainer();
        Context context = container != null ? container.getContext() : FloatingView.get().getApplicationContext();
        if (context == null) {
            return this;
        }
        mEnFloatingView = new EnMusicFloatingView(context);
        if (container != null) {
            attachTo(container);
        }
        return this;
    }

    public EnMusicFloatingView getView() {
        return mEnFloatingView;
    }

    void attachTo(FrameLayout container) {
        if (mEnFloatingView == null || mEnFloatingView.getParent() == container) {
            return;
        }
        if (mEnFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        int margin = (int) (13 * container.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin * 8);
        container.addView(mEnFloatingView, params);
    }

    void detachFrom(FrameLayout container) {
        if (mEnFloatingView != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
    }
}
