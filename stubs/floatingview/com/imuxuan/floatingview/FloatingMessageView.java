// Stand-in for FloatingView by imuxuan (app-modified copy, not served): the floating banner for new
// chat messages. While enabled and attached to an Activity, setMessage() shows the banner at the top
// of its content for a few seconds; a tap on it goes to the message click listener, and when it hides
// the hide listener is called (the caller then shows the next message).
package com.imuxuan.floatingview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingMessageView {

    private static final long SHOW_DURATION = 3000L;

    private static volatile FloatingMessageView mInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private WeakReference<FrameLayout> mContainer;
    private EnFloatingView mEnFloatingView;
    private OnMessageClickListener mOnMessageClickListener;
    private View.OnClickListener mOnHideListener;
    private Object mData;
    private boolean mEnabled = true;
    private boolean mShowing = false;

    private FloatingMessageView() {
    }

    public static FloatingMessageView get() {
        if (mInstance == null) {
            synchronized (FloatingMessageView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingMessageView();
                }
            }
        }
        return mInstance;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        mOnMessageClickListener = listener;
    }

    public void setOnHideListener(View.OnClickListener listener) {
        mOnHideListener = listener;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (!enabled) {
            removeBanner();
        }
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setShowing(boolean showing) {
        mShowing = showing;
        if (!showing) {
            mHandler.removeCallbacks(mHideRunnable);
            removeBanner();
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void attach(Activity activity) {
        FrameLayout container = activity.getWindow() == null ? null : (FrameLayout) activity.findViewById(android.R.id.content);
        if (container == null) {
            return;
        }
        mContainer = new WeakReference<>(container);
        if (mEnFloatingView == null) {
            mEnFloatingView = new EnFloatingView(activity.getApplicationContext());
            mEnFloatingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnMessageClickListener != null) {
                        mOnMessageClickListener.onClick(v);
                    }
                    hide();
                }
            });
        }
        if (mShowing) {
            addBanner(container);
        }
    }

    public void detach(Activity activity) {
        removeBanner();
        FrameLayout container = mContainer == null ? null : mContainer.get();
        if (container != null && container.getContext() == activity) {
            mContainer = null;
        }
    }

    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    public void setMessage(String title, String content) {
        if (mEnFloatingView == null) {
            return;
        }
        mEnFloatingView.setMessage(title, content);
        FrameLayout container = mContainer == null ? null : mContainer.get();
        if (mEnabled && container != null) {
            mShowing = true;
            addBanner(container);
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, SHOW_DURATION);
        } else {
            mShowing = false;
        }
    }

    private void addBanner(FrameLayout container) {
        if (mEnFloatingView.getParent() == container) {
            return;
        }
        removeBanner();
        container.addView(mEnFloatingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    private void removeBanner() {
        if (mEnFloatingView != null && mEnFloatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
        }
    }

    private void hide() {
        mHandler.removeCallbacks(mHideRunnable);
        boolean wasShowing = mShowing;
        mShowing = false;
        removeBanner();
        if (wasShowing && mOnHideListener != null) {
            mOnHideListener.onClick(mEnFloatingView);
        }
    }

    public interface OnMessageClickListener {
        void onClick(View view);
    }
}
