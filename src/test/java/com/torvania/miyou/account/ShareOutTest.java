/*
 * Checks the "分享" row of a profile's "..." menu. The first tap only shows the retry toast; after
 * settle, a second tap opens ShareActivity. Copying there puts my invite link on the clipboard,
 * and only its query part is compared, so the host and path may be anything.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.ShareActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** "分享" in a profile's "..." menu: the share sheet copies my invite link, which the server gives on the first try. */
@RunWith(RobolectricTestRunner.class)
public class ShareOutTest {

    @Test
    public void profileShareCopiesMyInviteLink() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000123", "小鹿");
        // Saved last, so the copied link must carry this user's t_id.
        JSONObject me = Screens.savedLogin(server, "13900000124", "阿凯");
        ActorUserInfosActivity profile = ReportAndBlockTest.profileOf(other);
        ReportAndBlockTest.menu(profile, 0);
        assertEquals("分享失败，请重试", ShadowToast.getTextOfLatestToast());
        // The first tap's HTTP answers are let arrive before the menu is tried again.
        settle();
        ReportAndBlockTest.menu(profile, 0);
        ShareActivity share = next(profile, ShareActivity.class);

        tap(share.findViewById(R.id.copy_tv));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the text after the first '?' counts; for t_id 2 that must be "shareUserId=2", and a
        // link with no '?' is compared whole and fails.
        assertEquals("shareUserId=" + me.getIntValue("t_id"), link.substring(link.indexOf('?') + 1));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
