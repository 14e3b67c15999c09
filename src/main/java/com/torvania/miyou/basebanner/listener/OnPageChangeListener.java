/*
 * Callbacks that mirror ViewPager2's page-change events: scroll progress, the newly selected page
 * and changes in scroll state.
 */
package com.torvania.miyou.basebanner.listener;

/**
 * 基础接口（ViewPager2.OnPageChangeCallback）
 * 主要用来实现指示器时的滚动监听
 *
 */

public interface OnPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
