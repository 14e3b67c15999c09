/*
 * Tests of the red packet flow through GroupChatActivity, PushRedPacketActivity and
 * ChatRedPacketActivity against AppServer, with diamond balances checked in each user's gold
 * field. A test acts as another member by signing that user in with Club.signIn and opening the
 * same room again through groupChat. The send helper drives the sending path: the chat's red
 * packet action, the push screen that action starts for a result, its filled fields, and its
 * result handed back to the chat.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.rowAt;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.ChatRedPacketActivity;
import com.torvania.miyou.fragment.replace.PushRedPacketActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Red packets: in a club's group chat one member sends, another grabs once, and the diamonds move; a 1:1 packet is claimed on the peer's Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Test
    public void packetSentInTheGroupIsGrabbedOnceByAnotherMember() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000301", "小雨", 0, false);
        JSONObject me = Club.user(server, "13900000302", "大山", 1, true);
        // Balances are set on the user object itself, and the later checks read that same object.
        me.put("gold", 100);
        String roomNo = Club.club(server, me, "周末局");
        Chats.join(server, roomNo, her);

        Club.signIn(me);
        GroupChatActivity chat = groupChat(roomNo);
        // Two packets sharing 10 diamonds, so the sender goes from 100 to 90.
        send(chat, "2", "10", "周末快乐");
        assertEquals(90, me.getIntValue("gold"));
        assertTrue(Chats.shown(chat).get(0).contains("周末快乐"));

        Club.signIn(her);
        GroupChatActivity hers = groupChat(roomNo);
        assertTrue(Chats.shown(hers).get(0).contains("周末快乐"));
        // Tapping the packet message opens a dialog, and its iv_do button grabs the packet.
        Chats.tapMessage(hers, 0);
        settle();
        Dialog open = ShadowDialog.getLatestDialog();
        tap(open.findViewById(R.id.iv_do));
        settle();
        Intent detail = Shadows.shadowOf(hers).getNextStartedActivity();
        assertEquals(ChatRedPacketActivity.class.getName(), detail.getComponent().getClassName());
        int got = her.getIntValue("gold");
        // With 10 diamonds split into 2 packets, the first grab is from 1 to 9, which leaves at
        // least 1 for the other packet.
        assertTrue(got >= 1 && got <= 9);
        ChatRedPacketActivity page = Robolectric.buildActivity(ChatRedPacketActivity.class, detail).setup().get();
        settle();
        // One of the two packets is claimed, and the record list's first row is the grabber.
        assertEquals("领取1/2", text(page, R.id.tv_open_num));
        assertEquals("小雨", text(rowAt(page.findViewById(R.id.rv_record), 0), R.id.tv_name));

        // A second tap by the same member goes straight to the detail page without a grab, so her
        // balance stays unchanged.
        Chats.tapMessage(hers, 0);
        settle();
        assertEquals(ChatRedPacketActivity.class.getName(), Shadows.shadowOf(hers).getNextStartedActivity().getComponent().getClassName());
        assertEquals(got, her.getIntValue("gold"));
    }

    @Test
    public void aLateMemberFindsThePacketGrabbedOut() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900000303", "大河", 1, true);
        me.put("gold", 50);
        String roomNo = Club.club(server, me, "夜跑团");
        JSONObject first = Club.user(server, "13900000304", "小溪", 0, false);
        Chats.join(server, roomNo, first);
        JSONObject late = Club.user(server, "13900000305", "小湖", 0, false);
        Chats.join(server, roomNo, late);

        Club.signIn(me);
        // A single packet of 8 diamonds with an empty note, so the first member to grab takes all
        // 8.
        send(groupChat(roomNo), "1", "8", "");
        Club.signIn(first);
        GroupChatActivity firsts = groupChat(roomNo);
        Chats.tapMessage(firsts, 0);
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_do));
        settle();
        assertEquals(8, first.getIntValue("gold"));

        Club.signIn(late);
        GroupChatActivity lates = groupChat(roomNo);
        Chats.tapMessage(lates, 0);
        settle();
        // The late member gets the dialog saying the packet is already grabbed out, and no
        // diamonds.
        assertEquals("手慢了，红包被抢完了", text(ShadowDialog.getLatestDialog(), R.id.tv_describe));
        assertEquals(0, late.getIntValue("gold"));
    }

    @Test
    public void aOneToOnePacketIsClaimedWhenThePeerOpensMine() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000306", "小云", 0, false);
        JSONObject me = Club.user(server, "13900000307", "大树", 1, true);
        me.put("gold", 30);

        // The sender is the user created last and still signed in; 30 less 12 leaves 18.
        send(ChatTest.chatFromProfile(her), "1", "12", "");
        assertEquals(18, me.getIntValue("gold"));
        Club.signIn(her);
        // No tap is needed: launching the Mine tab as the receiver is enough to credit the 12
        // diamonds.
        MainActivity main = launch(R.id.fl_mine);
        assertEquals(12, her.getIntValue("gold"));
    }

    @Test
    public void theSenderSeesAnExpiredUnclaimedPacketWithNoneClaimed() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000308", "小风", 0, false);
        JSONObject me = Club.user(server, "13900000309", "大江", 1, true);
        // The packet row is put in directly, with nothing claimed (left and leftPacket equal to
        // the totals) and sendMillis 2 × 86,400,000 ms, that is 48 hours, in the past.
        JSONObject packet = server.store().table("redPacket", "packetId").add(Screens.row("userId", me.getIntValue("t_id"),
                "coverUserId", her.getIntValue("t_id"), "totalMoney", 12, "totalPacket", 1, "left", 12, "leftPacket", 1,
                "sendMillis", System.currentTimeMillis() - 2 * 86400000L));

        // A bare Activity serves only as the context that starts the detail page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ChatRedPacketActivity.startActivity(from, String.valueOf(packet.getIntValue("id")), false);
        ChatRedPacketActivity page = next(from, ChatRedPacketActivity.class);
        settle();
        // Expired, with 0 of 1 packets and 0.00 of 12 diamonds claimed.
        assertEquals("该红包已过期。已领取0/1个，共0.00/12钻", text(page, R.id.tv_open_num));
        tap(page.findViewById(R.id.iv_close));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGroupPacketOfMoreThanTheMostPacketsCannotBeSent() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900000310", "大海", 1, true);
        me.put("gold", 500);
        String roomNo = Club.club(server, me, "海边局");

        Club.signIn(me);
        GroupChatActivity chat = groupChat(roomNo);
        Chats.action(chat, "红包");
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        PushRedPacketActivity push = Robolectric.buildActivity(PushRedPacketActivity.class, asked.intent).setup().get();
        settle();
        ((EditText) push.findViewById(R.id.et_red_packet_num)).setText("150");
        ((EditText) push.findViewById(R.id.et_money)).setText("200");
        assertFalse("at most 100 packets at once", push.findViewById(R.id.btn_push).isEnabled());
        ((EditText) push.findViewById(R.id.et_red_packet_num)).setText("100");
        assertTrue(push.findViewById(R.id.btn_push).isEnabled());
    }

    /** The input's red packet action, PushRedPacketActivity filled in, its result handed back to the chat. */
    static void send(Activity chat, String count, String diamonds, String note) throws Exception {
        // The input panel's action is picked by its shown label.
        Chats.action(chat, "红包");
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        PushRedPacketActivity push = Robolectric.buildActivity(PushRedPacketActivity.class, asked.intent).setup().get();
        settle();
        ((EditText) push.findViewById(R.id.et_red_packet_num)).setText(count);
        ((EditText) push.findViewById(R.id.et_money)).setText(diamonds);
        ((EditText) push.findViewById(R.id.et_describe)).setText(note);
        tap(push.findViewById(R.id.btn_push));
        // A finishing push screen means it has set the result that the next line reads.
        assertTrue(push.isFinishing());
        // The result goes back to the chat with the intent it started, so the chat's
        // onActivityResult matches its own request.
        Shadows.shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(push).getResultIntent());
        settle();
    }

    /** The club's chat, opened as the club pages open it. */
    static GroupChatActivity groupChat(String roomNo) throws Exception {
        // Type "5" is the roomType that Club.club gives its rooms; the same room name is passed
        // for every room number.
        ChatUtils.openChatWithDraft(roomNo, "周末局", "5");
        return Chats.opened(GroupChatActivity.class);
    }
}
