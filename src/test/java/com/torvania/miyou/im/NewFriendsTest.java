/*
 * Tests the "新的朋友" sub-tab. The test puts a pending friend request and a pending club join request
 * addressed to me straight into the store. The app is started from the splash screen, and both
 * requests are accepted from their rows. The store must then hold follows in both directions and a
 * room member row. Signed in as the friend applicant, her one-to-one conversation with me must end
 * in an add_friend notice.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.im.Chats.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomNoticeMessageBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "新的朋友" in the messages tab: a friend request accepted makes both friends and tells the applicant; a club join request accepted adds the member. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    @Test
    public void friendAndJoinRequestsAreAccepted() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000801", "小雨", 0, false);
        JSONObject him = Club.user(server, "13900000802", "小石", 1, false);
        JSONObject me = Club.user(server, "13900000803", "大山", 1, true);
        String roomNo = Club.club(server, me, "周末局");
        // A pending friend request from her to me, with status 0; the returned row is kept to read
        // its status after acceptance.
        JSONObject apply = server.store().table("friendApply").add(row("userId", her.getIntValue("t_id"),
                "coverUserId", me.getIntValue("t_id"), "content", "想认识你", "tStatus", 0));
        // A pending join request from him for my club; exmaineStatus is the column name as the
        // store uses it.
        server.store().table("examine").add(row("userId", him.getIntValue("t_id"), "roomNo", roomNo, "coverUserId", me.getIntValue("t_id"),
                "content", "带我一个", "exmaineStatus", 0));

        // The splash screen goes on to the main screen, and next returns that screen.
        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        tap(main.findViewById(R.id.fl_message));
        tap(main.findViewById(R.id.tv_tab_new_friend));
        settle();
        RecyclerView rows = main.findViewById(R.id.rv_friend_content);
        // The friend request's row comes first and the join request's second.
        assertEquals("小雨", text(row(rows, 0), R.id.tv_name));
        assertEquals("小石", text(row(rows, 1), R.id.tv_name));

        tap(row(rows, 0).findViewById(R.id.btn_accept));
        settle();
        // Accepting sets the request's status to 1 and makes a follow row each way.
        assertEquals(1, apply.getIntValue("tStatus"));
        assertNotNull(follow(server, me, her));
        assertNotNull(follow(server, her, me));
        // Chats.row lays the list out again, so row 1 is read as it stands after the first
        // acceptance.
        tap(row(rows, 1).findViewById(R.id.btn_accept));
        settle();
        // Accepting the join request adds a room member row for him in that club.
        assertNotNull(server.store().table("roomUser").first(Table.eq("roomNo", roomNo).and(Table.eq("userId", him.getIntValue("t_id")))));

        Club.signIn(her);
        // The applicant's last message from me parses as a notice of type add_friend.
        CustomNoticeMessageBean told = (CustomNoticeMessageBean) ChatMessageParser.parseMessage(
                Chats.conversation("c2c_" + me.getIntValue("t_id")).getLastMessage());
        assertEquals("add_friend", told.getNoticeType());
    }

    /**
     * Returns the first follow row from one user to the other, or null when there is none.
     */
    private static JSONObject follow(AppServer server, JSONObject from, JSONObject to) {
        return server.store().table("follow").first(Table.eq("userId", from.getIntValue("t_id")).and(Table.eq("coverUserId", to.getIntValue("t_id"))));
    }
}
