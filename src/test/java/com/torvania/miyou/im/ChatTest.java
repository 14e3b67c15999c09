/*
 * Tests the 1:1 chat reached from a user's profile. Each test starts a fresh AppServer, shapes the
 * two accounts' JSON rows and opens the chat through chatFromProfile. The tests then send or act
 * in the chat and check the outcome on several sides. These are the rows shown, the gold and
 * chatCount fields, dialogs, toasts, started activities, and the IM conversation seen by the
 * signed-in user. The blacklist and follow cases seed or read the server's black and follow tables
 * directly. Some tests switch to her account with Club.signIn to look from the receiving side.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.GoldNotEnoughActivity;
import com.torvania.miyou.dialog.VipTipDialog;
import com.torvania.miyou.fragment.replace.FriendSettingActivity;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import java.util.Collections;

/** 1:1 chat from a user's profile: each text is charged at the peer's price, counts against a man's free quota, and reaches the peer unread. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void textFromTheProfileIsChargedAndReachesThePeer() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000201", "小雨", 0, false);
        // Her price per text is 5 gold, checked below against my 100.
        her.put("t_text_gold", 5);
        JSONObject me = Club.user(server, "13900000202", "大山", 1, false);
        me.put("gold", 100);

        ChatActivity chat = chatFromProfile(her);
        Chats.send(chat, "你好");

        assertEquals(Collections.singletonList("你好"), Chats.shown(chat));
        // The whole 5-gold price moves: 100 - 5 leaves me 95, and her gold must equal that 5.
        assertEquals(95, me.getIntValue("gold"));
        assertEquals(5, her.getIntValue("gold"));
        // chatCount counts my texts toward the free quota: one text sent gives 1.
        assertEquals(1, me.getIntValue("chatCount"));
        Club.signIn(her);
        // Signed in as her, the id is c2c_ plus my t_id; an unread count of 1 and that last text
        // show the message arrived unread.
        V2TIMConversation hers = Chats.conversation("c2c_" + me.getIntValue("t_id"));
        assertEquals(1, hers.getUnreadCount());
        assertEquals("你好", hers.getLastMessage().getTextElem().getText());
    }

    @Test
    public void usedUpFreeQuotaAsksForVipAndSendsNothing() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000203", "小雪", 0, false);
        JSONObject me = Club.user(server, "13900000204", "大河", 1, false);
        me.put("gold", 100);
        // A count of 10 stamped with today's date in ISO form marks the free quota as used up for
        // today, not for an earlier day.
        me.put("chatCount", 10);
        me.put("chatCountDay", LocalDate.now().toString());

        ChatActivity chat = chatFromProfile(her);
        Chats.send(chat, "在吗");

        assertTrue(ShadowDialog.getLatestDialog() instanceof VipTipDialog);
        // Nothing shows, no gold is taken and her conversation has no last message, so the text
        // was not sent at all.
        assertEquals(Collections.emptyList(), Chats.shown(chat));
        assertEquals(100, me.getIntValue("gold"));
        assertNull(Chats.conversation("c2c_" + her.getIntValue("t_id")).getLastMessage());
    }

    @Test
    public void photosNeedVipOnceTheFreeQuotaIsUsedUp() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000211", "小霞", 0, false);
        JSONObject me = Club.user(server, "13900000212", "大江", 1, false);
        me.put("chatCount", 10);
        me.put("chatCountDay", LocalDate.now().toString());
        // Storage permissions are granted so that no permission request can stand in for the VIP
        // dialog, which must come from the quota alone.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ChatActivity chat = chatFromProfile(her);
        Chats.action(chat, "照片");

        assertTrue(ShadowDialog.getLatestDialog() instanceof VipTipDialog);
        // No activity starts, so no photo picker opens while the quota is used up.
        assertNull(Shadows.shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void lowBalanceOpensRechargeAndSendsNothing() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000205", "小月", 0, false);
        her.put("t_text_gold", 5);
        JSONObject me = Club.user(server, "13900000206", "大海", 1, true);
        // 3 gold is less than her 5-gold price, so sending must start GoldNotEnoughActivity, keep
        // my gold at 3 and deliver nothing.
        me.put("gold", 3);

        ChatActivity chat = chatFromProfile(her);
        Chats.send(chat, "在吗");

        assertEquals(GoldNotEnoughActivity.class.getName(), Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.emptyList(), Chats.shown(chat));
        assertEquals(3, me.getIntValue("gold"));
        assertNull(Chats.conversation("c2c_" + her.getIntValue("t_id")).getLastMessage());
    }

    @Test
    public void peerWhoBlacklistedMeIsToldOfOnSend() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000207", "小星", 0, false);
        JSONObject me = Club.user(server, "13900000208", "大树", 1, true);
        // A black row with her as userId and me as coverUserId records that she blacklisted me.
        server.store().table("black").add(row("userId", her.getIntValue("t_id"), "coverUserId", me.getIntValue("t_id")));

        ChatActivity chat = chatFromProfile(her);
        Chats.send(chat, "你好");

        assertEquals("消息已发送，但对方拒绝接收", ShadowToast.getTextOfLatestToast());
        // Unlike the quota and balance cases, the text still shows on my side; only the toast says
        // she refuses it.
        assertEquals(Collections.singletonList("你好"), Chats.shown(chat));
    }

    @Test
    public void blacklistingFromTheChatSettingsRefusesThePeersMessages() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000209", "小云", 0, false);
        JSONObject me = Club.user(server, "13900000210", "大石", 1, true);

        ChatActivity chat = chatFromProfile(her);
        // The title bar's right icon starts FriendSettingActivity; its intent is taken from the
        // chat's shadow and the activity built by hand.
        tap(Chats.find(chat.getWindow().getDecorView(), TitleBarLayout.class, null).getRightIcon());
        FriendSettingActivity settings = Robolectric.buildActivity(FriendSettingActivity.class,
                Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("用户设置", text(settings, R.id.tv_title));
        tap(settings.findViewById(R.id.rl_add_blank));
        // Blacklisting goes through a confirm dialog; its sure button makes the change, after
        // which iv_add_blank must be selected.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle();
        assertTrue(settings.findViewById(R.id.iv_add_blank).isSelected());

        Club.signIn(her);
        // Signed in as her, she opens my profile's chat and sends; the toast shows my blacklist
        // now refuses her texts.
        Chats.send(chatFromProfile(me), "在吗");
        assertEquals("消息已发送，但对方拒绝接收", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChatTitleUnfollowsTheOther() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000213", "小溪", 0, false);
        JSONObject me = Club.user(server, "13900000214", "大川", 1, true);
        // A follow row from me to her makes the title read 已关注 when the chat opens.
        server.store().table("follow").add(row("userId", me.getIntValue("t_id"), "coverUserId", her.getIntValue("t_id")));

        ChatActivity chat = chatFromProfile(her);
        settle();
        android.widget.TextView title = Chats.find(chat.getWindow().getDecorView(), TitleBarLayout.class, null).getRightTitle();
        assertEquals("已关注", title.getText().toString());
        tap(title);
        settle();

        assertEquals("关注", title.getText().toString());
        // The row is looked up by both ids; null shows the tap removed the follow on the server,
        // not just the label.
        assertNull(server.store().table("follow").first(f -> f.getIntValue("userId") == me.getIntValue("t_id") && f.getIntValue("coverUserId") == her.getIntValue("t_id")));
    }

    /** Signed in as the current user, the other's profile opens and its chat button opens the chat. */
    static ChatActivity chatFromProfile(JSONObject other) throws Exception {
        // The profile takes the other's t_id as an int extra named actor_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorUserInfosActivity.class);
        intent.putExtra("actor_id", other.getIntValue("t_id"));
        ActorUserInfosActivity profile = Robolectric.buildActivity(ActorUserInfosActivity.class, intent).setup().get();
        settle();
        // The chat is started from the application, which is why Chats.opened watches the
        // application's started activities rather than the profile's.
        tap(profile.findViewById(R.id.ly_jumchat));
        return Chats.opened(ChatActivity.class);
    }
}
