/*
 * Tests gifts sent from a chat's gift panel against the server replacement. A gift row is put into
 * the store, users are made with chosen gold balances, and the chat's "礼物" action opens the panel
 * dialog. give() then selects a gift and confirms one in the count dialog. Balances are read back
 * from the user objects Club.user returned, and the assertions expect the server to have changed
 * those objects. For a group, the panel first asks for members through a selection page, whose
 * result is relayed by hand before giving.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGiftMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.ChatGiftActivity;
import com.torvania.miyou.fragment.replace.ChatSelectMemberActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Gifts in chat: the chat's gift panel pays for the gift, and a gift message follows; in a group, to the members chosen. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @Test
    public void giftInAOneToOneChatIsPaidAndReachesThePeer() throws Exception {
        AppServer server = AppServer.start();
        // A gift costing 10 gold, so a balance of 100 leaves 90.
        gift(server, "玫瑰", 10);
        JSONObject her = Club.user(server, "13900000401", "小雨", 0, false);
        her.put("t_text_gold", 5);
        JSONObject me = Club.user(server, "13900000402", "大山", 1, false);
        me.put("gold", 100);
        me.put("chatCount", 5); // 5 free texts left today: texts ask first, a gift goes as it is
        // LocalDate.toString gives the ISO form, which has to match the form that the chatCountDay
        // value is compared in.
        me.put("chatCountDay", LocalDate.now().toString());

        ChatActivity chat = ChatTest.chatFromProfile(her);
        Chats.action(chat, "礼物");
        give(ShadowDialog.getLatestDialog(), "玫瑰");

        // 100 - 10 = 90 for me, and her balance goes from 0 to 10: the price moves whole from
        // sender to receiver.
        assertEquals(90, me.getIntValue("gold"));
        assertEquals(10, her.getIntValue("gold"));
        // The chat list's only row shows the gift message's summary text.
        assertEquals("礼物消息", Chats.shown(chat).get(0));
        // Signs in as the receiver and reads the last message of her one-to-one conversation with
        // me, then parses it as a gift message.
        Club.signIn(her);
        CustomGiftMessageBean got = (CustomGiftMessageBean) ChatMessageParser.parseMessage(
                Chats.conversation("c2c_" + me.getIntValue("t_id")).getLastMessage());
        assertEquals("玫瑰", got.getGift_name());
    }

    @Test
    public void aGiftBeyondTheBalanceAsksToRechargeAndSendsNothing() throws Exception {
        AppServer server = AppServer.start();
        // The gift costs 50 while the balance is 20, so the payment cannot go through.
        gift(server, "钻戒", 50);
        JSONObject her = Club.user(server, "13900000406", "小月", 0, false);
        JSONObject me = Club.user(server, "13900000407", "大海", 1, true);
        me.put("gold", 20);

        ChatActivity chat = ChatTest.chatFromProfile(her);
        Chats.action(chat, "礼物");
        give(ShadowDialog.getLatestDialog(), "钻戒");

        // The latest dialog is now the recharge prompt, opened on top of the panel.
        assertTrue(Chats.shownIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("钻石余额不足，是否前往充值？"));
        // Nothing moved: my 20 stays, she has 0, and no message row was added to the chat.
        assertEquals(20, me.getIntValue("gold"));
        assertEquals(0, her.getIntValue("gold"));
        assertTrue(Chats.shown(chat).isEmpty());
    }

    @Test
    public void groupGiftGoesToTheChosenMemberWhoOpensIt() throws Exception {
        AppServer server = AppServer.start();
        gift(server, "蛋糕", 20);
        JSONObject me = Club.user(server, "13900000403", "大河", 1, true);
        me.put("gold", 100);
        String roomNo = Club.club(server, me, "读书会");
        JSONObject her = Club.user(server, "13900000404", "小溪", 0, false);
        Chats.join(server, roomNo, her);
        JSONObject him = Club.user(server, "13900000405", "小石", 1, false);
        Chats.join(server, roomNo, him);

        Club.signIn(me);
        GroupChatActivity chat = RedPacketTest.groupChat(roomNo);
        Chats.action(chat, "礼物");
        Dialog panel = ShadowDialog.getLatestDialog();
        // The group option starts the member selection page for a result.
        tap(panel.findViewById(R.id.ll_gift_group));
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        ChatSelectMemberActivity members = Robolectric.buildActivity(ChatSelectMemberActivity.class, asked.intent).setup().get();
        settle();
        RecyclerView rows = members.findViewById(R.id.rv_member);
        // Laying the list out at 1000 x 2000 creates its rows; every row whose texts contain "小溪"
        // is tapped, so only she is chosen.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Chats.shownIn(rows.getChildAt(i)).contains("小溪")) {
                tap(rows.getChildAt(i));
            }
        }
        tap(members.findViewById(R.id.tv_do));
        // RESULT_OK is given here, while the intent is taken from the page.
        Shadows.shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, Shadows.shadowOf(members).getResultIntent());
        give(panel, "蛋糕");

        // 100 - 20 = 80 for me; the chosen member gets the full 20 and the member left out gets
        // nothing.
        assertEquals(80, me.getIntValue("gold"));
        assertEquals(20, her.getIntValue("gold"));
        assertEquals(0, him.getIntValue("gold"));
        Club.signIn(her);
        GroupChatActivity hers = RedPacketTest.groupChat(roomNo);
        // Row 0 is the gift message; tapping its content starts the gift detail screen, built
        // below from that intent.
        Chats.tapMessage(hers, 0);
        ChatGiftActivity detail = Robolectric.buildActivity(ChatGiftActivity.class,
                Shadows.shadowOf(hers).getNextStartedActivity()).setup().get();
        settle();
        // The detail names the sender and lists exactly one receiver, the chosen member.
        assertEquals("大河的礼物", text(detail, R.id.tv_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_receiver).getVisibility());
        RecyclerView receivers = detail.findViewById(R.id.rv_record);
        receivers.measure(0, 0);
        receivers.layout(0, 0, 1000, 2000);
        assertEquals(1, receivers.getChildCount());
        assertTrue(Chats.shownIn(receivers.getChildAt(0)).contains("小溪"));
    }

    /** In the gift panel: picks the named gift, taps its give button, and gives one in the count dialog. */
    private static void give(Dialog panel, String name) throws Exception {
        // Lets the panel load its gift list before the grid is read.
        settle();
        RecyclerView pages = panel.findViewById(R.id.gift_rv);
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 1000);
        // The grid of the first page holds the gifts; the chosen one's position is looked up by
        // its name.
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.content_rv);
        int index = grid.indexOfChild(ShareToChatTest.item(grid, name));
        tap(grid.getChildAt(index).findViewById(R.id.content_rl));
        // The grid is fetched and laid out again after the selection tap, and the same index is
        // then used, so the give button is read from the row as it stands after selection.
        grid = pages.getChildAt(0).findViewById(R.id.content_rv);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 3000);
        tap(grid.getChildAt(index).findViewById(R.id.gold_tv));
        // The count dialog opened by the give button is now the latest dialog; its give button
        // sends one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give));
        settle();
    }

    private static void gift(AppServer server, String name, int gold) {
        JSONObject gift = row("t_gift_name", name, "t_gift_gold", gold,
                "t_gift_still_url", "http://app.example:8080/chat_app/files/gift.png");
        // The id that add leaves on the gift object is copied into t_gift_id, the key the table
        // was opened with.
        server.store().table("gift", "t_gift_id").add(gift).put("t_gift_id", gift.getIntValue("id"));
    }
}
