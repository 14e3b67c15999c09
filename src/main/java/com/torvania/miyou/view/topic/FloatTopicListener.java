/*
 * Callback run when the floating button is clicked, given that button.
 */
package com.torvania.miyou.view.topic;

/**
 * 悬浮发布按钮的点击回调
 */
public interface FloatTopicListener {
    void onFloatClick(FloatTopicView view);
}
