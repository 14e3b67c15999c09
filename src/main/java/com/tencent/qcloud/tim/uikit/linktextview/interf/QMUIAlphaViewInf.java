package com.tencent.qcloud.tim.uikit.linktextview.interf;

/**
 * Implemented by views that can fade while pressed.
 */
public interface QMUIAlphaViewInf {

    /**
     * 是否需要在 pressed 状态下改变 alpha
     */
    void setChangeAlphaWhenPress(boolean changeAlphaWhenPress);
}
