/*
 * Checks the banner that shows over MainActivity when a chat message arrives. Both tests call
 * mainReceiving, which reaches MainActivity through the splash and sends the given message from
 * her account to mine. It then switches back to me and settles before returning. The tests read
 * the EnFloatingView found in the main window's views. The first test also taps the banner and
 * expects a 1:1 chat that shows only that text and has no unread count left.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.imuxuan.floatingview.EnFloatingView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/** A new message shows a banner over the current screen; tapping it opens the chat with its sender. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Test
    public void bannerOfANewMessageOpensItsChat() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900001301", "小雨", 0, false);
        // The IM nickname is set to 小雨 before my account is made; the banner checks below look for
        // this name.
        ChatUtils.updateNicknameAndFace(null, "小雨");
        JSONObject me = Club.user(server, "13900001302", "大山", 1, true);
        MainActivity main = mainReceiving(her, me, V2TIMManager.getMessageManager().createTextMessage("到了吗"));

        EnFloatingView banner = Chats.find(main.getWindow().getDecorView(), EnFloatingView.class, null);
        assertTrue(Chats.shownIn(banner).contains("小雨"));
        assertTrue(Chats.shownIn(banner).contains("到了吗"));
        tap(banner);
        ChatActivity chat = Chats.opened(ChatActivity.class);
        assertEquals(Collections.singletonList("到了吗"), Chats.shown(chat));
        // The id is c2c_ plus her t_id, the 1:1 form Chats.conversation takes; zero unread means
        // opening the chat marked the message read.
        assertEquals(0, Chats.conversation("c2c_" + her.getIntValue("t_id")).getUnreadCount());
    }

    @Test
    public void aFaceAloneShowsItsBanner() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900001303", "小雨", 0, false);
        ChatUtils.updateNicknameAndFace(null, "小雨");
        JSONObject me = Club.user(server, "13900001304", "大山", 1, true);
        // A face message carries an index and bytes but no text, so only the sender's name is
        // checked in the banner.
        MainActivity main = mainReceiving(her, me, V2TIMManager.getMessageManager().createFaceMessage(1, "[微笑]".getBytes()));

        assertTrue(Chats.shownIn(Chats.find(main.getWindow().getDecorView(), EnFloatingView.class, null)).contains("小雨"));
    }

    /** Opens my main screen through the splash, then her message reaches me while it shows; returns that screen. */
    private static MainActivity mainReceiving(JSONObject her, JSONObject me, V2TIMMessage message) throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = next(splash.get(), MainActivity.class);
        // The splash is paused and stopped once MainActivity is built, as when it hands over,
        // leaving MainActivity in front when the message arrives.
        splash.pause().stop();
        settle();

        Club.signIn(her);
        // Sent while she is signed in, with my t_id as receiver, no group, default priority, not
        // online-only, and no push info or callback.
        V2TIMManager.getMessageManager().sendMessage(message, String.valueOf(me.getIntValue("t_id")), null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, null);
        // Signing back in as me before settle lets the message reach my session while MainActivity
        // shows.
        Club.signIn(me);
        settle();
        return main;
    }
}
