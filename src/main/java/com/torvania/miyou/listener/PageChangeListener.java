/*
 * Base class for page callbacks, in which every method is either empty or forwards to another one,
 * so subclasses override only what they need. onChildAttached forwards to onInitComplete and then
 * onInit. onPageChanged forwards to onPageRelease. The two-argument onPageSelected forwards to the
 * no-argument one and drops its arguments.
 */
package com.torvania.miyou.listener;

/**
 * 整页滑动列表(ViewPagerLayoutManager)的翻页回调, 子类按需重写
 */
public abstract class PageChangeListener {

    /**
     * 第一页加载完成 (ViewPagerLayoutManager 调用)
     */
    public void onChildAttached() {
        // Order is fixed: onInitComplete runs before onInit.
        onInitComplete();
        onInit();
    }

    /**
     * 某页离开屏幕 (ViewPagerLayoutManager 调用)
     *
     * @param isNext   是否向下一页滑动
     * @param position 离开的页
     */
    public void onPageChanged(boolean isNext, int position) {
        onPageRelease(isNext, position);
    }

    /**
     * 选中某页
     *
     * @param isBottom 是否是最后一页
     */
    public void onPageSelected(int position, boolean isBottom) {
        onPageSelected();
    }

    public void onPageSelected() {
    }

    public void onInitComplete() {
    }

    public void onInit() {
    }

    public void onPageRelease(boolean isNext, int position) {
    }

    public void onPageStateChanged(boolean isIdle, int pageIndex) {
    }

    public void onPageScrolled(int currentPosition, boolean isBottom) {
    }

    public void onPageScrolled(boolean isBottom, int position) {
    }

    public void onPageScrollStart() {
    }

    public void onPageReset() {
    }
}
