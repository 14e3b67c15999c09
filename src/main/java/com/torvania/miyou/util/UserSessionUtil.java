/*
 * Reads and clears the stored inviter id through UserPrefs; clearing writes an empty string rather
 * than removing the value.
 */
package com.torvania.miyou.util;

import android.content.Context;

import com.torvania.miyou.helper.UserPrefs;

/**
 * 登录会话相关: 邀请人id(邀请码)的读取与清除
 */
public class UserSessionUtil {

    /**
     * @return 保存的邀请人id, 没有时为空串
     */
    public static String getShareUserId(Context context) {
        return UserPrefs.getShareUserId(context);
    }

    /**
     * 清除保存的邀请人id
     */
    public static void clearSession(Context context) {
        UserPrefs.saveShareUserId(context, "");
    }

}
