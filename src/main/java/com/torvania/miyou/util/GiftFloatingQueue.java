/*
 * Shows queued floating gift images one at a time across the top of an activity's content view,
 * each for three seconds. enqueue adds to a static queue and starts the chain only when nothing is
 * showing; showNext pops one item, adds an ImageView loaded by Glide, and posts a main-thread
 * callback that removes it and calls showNext again. The queue, showing flag and current view are
 * static and guarded by the class lock. clear empties the queue, cancels the pending callback and
 * detaches the current view.
 */
package com.torvania.miyou.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.socket.domain.ReceiveFloatingBean;

import java.util.LinkedList;

/**
 * 飘屏礼物队列: 依次在当前界面顶部展示, 每条停留一段时间
 */
public class GiftFloatingQueue {

    private static final long SHOW_DURATION = 3000L;
    private static final LinkedList<ReceiveFloatingBean> queue = new LinkedList<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean showing = false;
    private static ImageView floatingView;

    public static synchronized void enqueue(Activity activity, ReceiveFloatingBean bean) {
        if (bean == null) {
            return;
        }
        queue.add(bean);
        if (!showing) {
            showNext(activity);
        }
    }

    private static synchronized void showNext(final Activity activity) {
        final ReceiveFloatingBean bean = queue.poll();
        // An empty queue or a finishing activity ends the chain by clearing showing, so the next
        // enqueue restarts it; the item just polled is dropped.
        if (bean == null || activity == null || activity.isFinishing()) {
            showing = false;
            return;
        }
        showing = true;
        final ViewGroup content = activity.findViewById(android.R.id.content);
        floatingView = new ImageView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        content.addView(floatingView, params);
        Glide.with(activity).load(bean.t_gift_gif_url).into(floatingView);
        // A local copy lets the delayed callback remove exactly this view even if floatingView has
        // since been replaced or cleared.
        final ImageView shown = floatingView;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(shown);
                synchronized (GiftFloatingQueue.class) {
                    // Clears the shared field only if no newer view has taken its place.
                    if (floatingView == shown) {
                        floatingView = null;
                    }
                }
                showNext(activity);
            }
        }, SHOW_DURATION);
    }

    /**
     * 清空队列 (退出登录)
     */
    public static synchronized void clear() {
        queue.clear();
        // Passing null removes every pending callback on this handler, including the
        // hide-and-advance step.
        handler.removeCallbacksAndMessages(null);
        if (floatingView != null && floatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
        showing = false;
    }
}
