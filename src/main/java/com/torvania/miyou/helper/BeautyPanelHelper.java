/*
 * Handles beauty-panel clicks by view id. The toggle flips the panel between VISIBLE and GONE,
 * where any non-visible state becomes VISIBLE. The two option icons get mutually exclusive
 * selected states. Returns true only for these three ids, so callers can handle every other click
 * themselves.
 */
package com.torvania.miyou.helper;

import android.view.View;

import com.torvania.miyou.R;

/**
 * 美颜面板的点击: 美颜按钮开关面板, 磨皮和美白二选一; 其它点击返回 false
 * 直播和视频通话共用
 */
public class BeautyPanelHelper {

    public static boolean onClick(View v, View beautyLl, View dermabrasionIv, View brightIv) {
        switch (v.getId()) {
            case R.id.beauty_tv:
                beautyLl.setVisibility(beautyLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return true;
            case R.id.iv_dermabrasion:
                dermabrasionIv.setSelected(true);
                brightIv.setSelected(false);
                return true;
            case R.id.iv_bright:
                dermabrasionIv.setSelected(false);
                brightIv.setSelected(true);
                return true;
            default:
                return false;
        }
    }
}
