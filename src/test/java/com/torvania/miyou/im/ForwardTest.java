/*
 * Drives a forward from start to finish. One user sends a text in a one-to-one chat, long-presses
 * it and takes the forward item from its popup menu. That user then picks a club group on the
 * forward selection page and hands the page's result back to the chat. A second user, a member of
 * that club, opens the group chat and must see only that message. The selection page is built by
 * hand from the intent the chat asked for, and its result is passed back with receiveResult,
 * because Robolectric only records the request and does not start the page itself.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIForwardSelectActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;


/** A message's long-press menu forwards it: the forward page lists my conversations, and the chosen group gets the message. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    @Test
    public void textFromAOneToOneChatIsForwardedToAGroup() throws Exception {
        AppServer server = AppServer.start();
        JSONObject him = Club.user(server, "13900001201", "小石", 1, false);
        JSONObject me = Club.user(server, "13900001202", "大山", 1, true);
        // The club is created by me and only her joins it, so the group reaches her but not him;
        // its name is the text matched on the forward page.
        String roomNo = Club.club(server, me, "周末局");
        JSONObject her = Club.user(server, "13900001203", "小雨", 0, false);
        Chats.join(server, roomNo, her);

        // Signing in as me before opening the chat makes the sent text and its long-press menu
        // mine.
        Club.signIn(me);
        ChatActivity chat = ChatTest.chatFromProfile(him);
        Chats.send(chat, "明晚八点");
        RecyclerView list = Chats.find(chat.getWindow().getDecorView(), MessageRecyclerView.class, null);
        // Chats.shown lays the list out at 1000 x 4000 so its rows exist as children; the texts it
        // returns are not used here.
        Chats.shown(chat);
        // performLongClick returns true only when a listener takes the long press, so this asserts
        // that the message content has a long-press handler.
        assertTrue(list.getChildAt(0).findViewWithTag(MessageBaseHolder.CONTENT_TAG).performLongClick());
        ShadowPopupMenu menu = Shadows.shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        MenuItem forward = null;
        // Keeps the last item titled "转发"; if no item has that title, forward stays null when it
        // is passed to the listener.
        for (int i = 0; i < ShadowPopupMenu.getLatestPopupMenu().getMenu().size(); i++) {
            MenuItem item = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(i);
            if ("转发".contentEquals(item.getTitle())) {
                forward = item;
            }
        }
        // Calls the popup's item listener directly, which does what a tap on that menu row would
        // do.
        menu.getOnMenuItemClickListener().onMenuItemClick(forward);
        ShadowLooper.idleMainLooper();
        // The forward item starts the selection page for a result, and that recorded intent,
        // extras included, is what builds the page below.
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        TUIForwardSelectActivity pick = Robolectric.buildActivity(TUIForwardSelectActivity.class, asked.intent).setup().get();
        settle();
        View group = null;
        // Keeps the last visible-or-not TextView whose text equals the club name and taps it as
        // the group's row.
        for (View row : Chats.all(pick.getWindow().getDecorView(), android.widget.TextView.class)) {
            if ("周末局".contentEquals(((android.widget.TextView) row).getText())) {
                group = row;
            }
        }
        tap(group);
        // Hands the page's own result code and intent back, as the system would after the page
        // finishes.
        Shadows.shadowOf(chat).receiveResult(asked.intent, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        settle();

        Club.signIn(her);
        // Opens the group chat through the app's own entry point; Chats.opened then picks up the
        // activity it started.
        ChatUtils.openChatWithDraft(roomNo, "周末局", "5");
        GroupChatActivity hers = Chats.opened(GroupChatActivity.class);
        // The row's text starts with any other visible texts of the row, so only its end is
        // compared with the forwarded words.
        assertEquals(1, Chats.shown(hers).size());
        assertTrue(Chats.shown(hers).get(0).endsWith("明晚八点"));
    }
}
