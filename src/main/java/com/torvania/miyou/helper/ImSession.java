/*
 * Decides whether IM is usable and starts an IM login for the current app user, handing that user
 * and the application context to connectIm.
 */
package com.torvania.miyou.helper;

import android.content.Context;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.util.LogUtil;

public class ImSession {

    public static boolean imReady = false;

    public static boolean isImLoggedIn() {
        int userId = AppManager.getInstance().getUserInfo().t_id;
        // Both the in-memory imReady flag and the persisted im_status value must be true; either
        // one alone yields false.
        return imReady && UserPrefs.isImStatus(AppManager.getInstance());
    }

    public static void loginIm() {
        ChatUserInfo user = AppManager.getInstance().getUserInfo();
        if (user.t_id == 0) {
            return;
        }
        LogUtil.log("login IM");
        
        connectIm(user, AppManager.getInstance());
    }

    private static void connectIm(ChatUserInfo user, Context context) {

    }
}
