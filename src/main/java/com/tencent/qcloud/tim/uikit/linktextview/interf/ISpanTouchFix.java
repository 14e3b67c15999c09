package com.tencent.qcloud.tim.uikit.linktextview.interf;

/**
 * Implementations let a caller switch span hit-testing on or off; the flag is applied per view,
 * not globally.
 */
public interface ISpanTouchFix {
    /**
     * 使用此方法可以劫持 View 的点击事件，认为 Span 是否点击到
     * 由 ACTION_UP 时的点击坐标决定
     * <p>
     * 需要 2 步
     * <p>
     * 1. 设置 View 的 OnTouchListener
     * 2. 设置 Span 的点击回调
     *
     * @param isTouchSpanHit 是否劫持
     */
    void setTouchSpanHit(boolean isTouchSpanHit);
}
