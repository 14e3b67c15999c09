/*
 * Keeps a single floating button view in a process-wide singleton and moves it between pages.
 * attach creates the button on first use, removes it from any other parent and adds it to the
 * given page's content frame at the bottom-end corner; detach removes it only from that same
 * frame. hideFloat and init toggle the button's visibility wherever it currently is.
 */
package com.torvania.miyou.view.topic;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 话题页的悬浮发布按钮：单例，同一个按钮在前台页面的根布局之间 attach / detach
 */
public class FloatTopicManager {

    private static FloatTopicManager instance;

    private FloatTopicView floatView;
    private FloatTopicListener listener;

    private FloatTopicManager() {
    }

    public static FloatTopicManager getInstance() {
        if (instance == null) {
            synchronized (FloatTopicManager.class) {
                if (instance == null) {
                    instance = new FloatTopicManager();
                }
            }
        }
        return instance;
    }

    /**
     * 重新显示按钮（hideFloat 之后）
     */
    public void init() {
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收起当前显示的按钮；页面 attach 时按钮重新显示（话题页点它带着话题去发布）
     */
    public void hideFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void setListener(FloatTopicListener listener) {
        this.listener = listener;
    }

    public void attach(Activity activity) {
        attach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public void attach(FrameLayout container) {
        if (container == null) {
            return;
        }
        if (floatView == null) {
            // Built with the application context, as the one view is carried from page to page;
            // the click handler reads the listener field on each click, so setListener works
            // before or after attach.
            floatView = new FloatTopicView(container.getContext().getApplicationContext());
            floatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFloatClick(floatView);
                    }
                }
            });
        }
        // Attaching to the frame that already holds the button changes nothing, not even a
        // visibility hidden by hideFloat.
        if (floatView.getParent() == container) {
            return;
        }
        if (floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        float density = container.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the button is 112px square, 32px from the end and 160px
        // from the bottom.
        int size = (int) (56 * density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.rightMargin = (int) (16 * density);
        params.bottomMargin = (int) (80 * density);
        floatView.setVisibility(View.VISIBLE);
        container.addView(floatView, params);
    }

    public void detach(Activity activity) {
        detach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    public void detach(FrameLayout container) {
        if (floatView != null && container != null && floatView.getParent() == container) {
            container.removeView(floatView);
        }
    }
}
