package com.torvania.miyou.view.recycle;

import android.view.View;

public interface OnViewPagerListener {
    /**
     * 初始化完成的监听
     */
    void onInitComplete();

    /**
     * 释放的时候的监听
     */
    void onPageRelease(View view);

    /**
     * 选中时的监听
     *
     * @param position 位置
     * @param isBottom 是否滑到底部
     */
    void onPageSelected(int position, boolean isBottom);
}
