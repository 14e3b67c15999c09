/*
 * Opens ShareActivity in text-and-image mode through the application instance. The no-argument
 * form uses the app label as title and InviteApi.getShareUrl(true) as content URL; the
 * two-argument form passes a share type and an entity's JSON instead.
 */
package com.torvania.miyou.util;

import com.torvania.miyou.activity.ShareActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.helper.InviteApi;

/**
 * 打开分享面板
 */
public class ShareUtil {

    /**
     * 分享App推广链接
     */
    public static void share() {
        ShareActivity.start(AppManager.getInstance(), new ShareActivity.ShareParams()
                .typeTextImage()
                .setTitle(AppManager.getInstance().getApplicationInfo().loadLabel(AppManager.getInstance().getPackageManager()).toString())
                .setContentUrl(InviteApi.getShareUrl(true)));
    }

    /**
     * 分享派对/商家/活动/套餐, 站内分享给好友或群组时转发 json
     *
     * @param shareType ShareType 的 value
     * @param json      对应实体的 json
     */
    public static void share(String shareType, String json) {
        ShareActivity.start(AppManager.getInstance(), new ShareActivity.ShareParams()
                .typeTextImage()
                .setShareType(shareType)
                .setShareJsonData(json));
    }
}
