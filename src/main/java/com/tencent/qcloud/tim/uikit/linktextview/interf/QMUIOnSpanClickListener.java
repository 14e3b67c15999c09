package com.tencent.qcloud.tim.uikit.linktextview.interf;

/**
 * Receives URL taps from linkified text.
 */
public interface QMUIOnSpanClickListener {
    /**
     * 点击到 URL 时会回调此方法
     *
     * @param url 点击的 URL
     */
    boolean onSpanClick(String url);
}
