package com.torvania.miyou.util;

/**
 * 关注按钮文字
 */
public class FollowTextUtil {

    /**
     * @param isFollow      我是否关注了对方 1 是
     * @param isCoverFollow 对方是否关注了我 1 是
     */
    public static String getFollowText(int isFollow, int isCoverFollow) {
        if (isFollow == 1) {
            return isCoverFollow == 1 ? "互相关注" : "已关注";
        }
        return isCoverFollow == 1 ? "回关" : "关注";
    }
}
