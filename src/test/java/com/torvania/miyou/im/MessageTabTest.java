/*
 * Tests the main screen's messages tab. launch(R.id.fl_message) starts the app on the main screen
 * and opens that tab. One test has a message arrive before sign-in and follows its unread count on
 * the row and on the tab badge. Both counts go away once the chat is opened. The other test uses
 * the tab's friends and groups sub-tabs, whose lists are found under the tab's content frame and
 * laid out by Chats.row.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.follow;
import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.im.Chats.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The messages tab: conversations with their last message and unread counts (opening one reads it), friends, joined groups. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Test
    public void aNewMessageShowsUnreadUntilItsChatIsOpened() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900000501", "大山", 1, true);
        JSONObject her = Club.user(server, "13900000502", "小雨", 0, false);
        // The test expects the text below to arrive from 小雨, the user made last, and be addressed
        // to my t_id.
        ChatUtils.updateNicknameAndFace(null, "小雨");
        V2TIMManager.getInstance().sendC2CTextMessage("晚上好", String.valueOf(me.getIntValue("t_id")), null);
        settle();

        Club.signIn(me);
        MainActivity main = messagesTab();
        RecyclerView rows = main.findViewById(R.id.rv_conversation);
        // The conversation is read from the list's second row (index 1), laid out at 1000 x 3000.
        View row = row(rows, 1);
        assertEquals("小雨", text(row, R.id.tv_name));
        assertEquals("晚上好", text(row, R.id.tv_content));
        // One unread message shows both on the row and on the tab's red count.
        assertEquals("1", text(row, R.id.tv_msg_num));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_message_red_count));

        tap(row);
        ChatActivity chat = Chats.opened(ChatActivity.class);
        assertEquals(Collections.singletonList("晚上好"), Chats.shown(chat));
        // After the chat reads the message, row 1 is laid out anew and its unread count and the
        // tab badge are both gone.
        settle();
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_msg_num).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_message_red_count).getVisibility());
    }

    @Test
    public void friendsAndJoinedGroupsHaveTheirTabs() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000503", "小雪", 0, false);
        JSONObject me = Club.user(server, "13900000504", "大河", 1, true);
        // Follows are made both ways, and the friends sub-tab then lists her.
        follow(server, me, her);
        follow(server, her, me);
        String roomNo = Club.club(server, her, "羽毛球群");
        server.store().table("room").first(r -> roomNo.equals(r.getString("roomNo"))).put("roomType", "2");
        Chats.join(server, roomNo, me);

        MainActivity main = messagesTab();
        tap(main.findViewById(R.id.tv_tab_friends));
        settle();
        RecyclerView friends = main.findViewById(R.id.fl_message_content).findViewById(R.id.rv_content);
        assertEquals("小雪", text(row(friends, 0), R.id.tv_name));

        tap(main.findViewById(R.id.tv_tab_group));
        settle();
        // The content frame can hold more than one list with the id rv_content, so the last shown
        // one is taken as the groups list.
        RecyclerView groups = null;
        View content = main.findViewById(R.id.fl_message_content);
        for (RecyclerView list : Chats.all(content, RecyclerView.class)) {
            if (list.isShown() && list.getId() == R.id.rv_content) {
                groups = list;
            }
        }
        View group = row(groups, 0);
        assertEquals("羽毛球群", text(group, R.id.tv_title));
        tap(group);
        GroupChatActivity chat = Chats.opened(GroupChatActivity.class);
        // The group chat screen shows the group's name somewhere in its window.
        assertTrue(Chats.shownIn(chat.getWindow().getDecorView()).contains("羽毛球群"));
    }

    /** Signed in, the app starts on the main screen and its messages tab is opened. */
    private static MainActivity messagesTab() throws Exception {
        // Opens the main screen on its messages tab.
        return launch(R.id.fl_message);
    }
}
