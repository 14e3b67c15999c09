// Stand-in for Tencent TUIKit TUICore (not served; ships as source modules): small in-process replacement of the members the app uses.
package com.tencent.qcloud.tuicore.util;

/** There is no soft keyboard to measure: the usual default height of the kit. */
public class SoftKeyBoardUtil {
    public static int getSoftKeyBoardHeight() {
        return ScreenUtil.getPxByDp(260);
    }
}
