/*
 * Drives a placed video call against the in-process AppServer. The caller is logged in with a set
 * amount of gold, and the callee is seeded with a per-minute price. The test opens the call screen
 * and checks that a callRoom row appears for the caller. A second RTM client logs in as the callee
 * and joins the channel named after that room, which is how the answer is made. The tests then
 * check the gold moved, the room removed and a call record kept for each side after hang-up, and
 * the caller's history list. The second test shows that a caller holding less than one minute's
 * price gets no room and keeps all their gold.
 */
package com.torvania.miyou.call;

import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.CallListActivity;
import com.torvania.miyou.activity.VideoChatOneActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

/** A placed video call: answered, charged by the minute on the server, hung up, and in both users' call history. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /**
     * Stores a user row with a nickname and a per-minute video price. It then writes the store's
     * "id" into "t_id", the key this table is opened with; call() passes that value as otherId.
     */
    private static JSONObject callee(AppServer server, String nickname, int pricePerMinute) {
        JSONObject user = row("t_nickName", nickname, "t_video_gold", pricePerMinute);
        server.store().table("user", "t_id").add(user).put("t_id", user.getIntValue("id"));
        return user;
    }

    /**
     * Builds the call screen aimed at the callee, with from_type 0, and runs it through setup so
     * it is created, started and resumed before the test settles it.
     */
    private static VideoChatOneActivity call(JSONObject callee) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatOneActivity.class);
        intent.putExtra("otherId", callee.getIntValue("t_id"));
        intent.putExtra("from_type", 0);
        return Robolectric.buildActivity(VideoChatOneActivity.class, intent).setup().get();
    }

    @Test
    public void answeredCallIsChargedHungUpAndLogged() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000201", "来电甲");
        me.put("gold", 100);
        JSONObject other = callee(server, "接听乙", 10);
        Table rooms = server.store().table("callRoom", "roomId");

        VideoChatOneActivity screen = call(other);
        settle();
        // Exactly one room for the caller after settling shows that the screen asked the server to
        // open the call before anyone answered.
        List<JSONObject> open = rooms.where(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals(1, open.size());

        // the other side answers: it joins the call's channel
        RtmClient otherClient = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        // The callee's t_id is its user id here, so the server and the caller's screen see the
        // callee itself joining.
        otherClient.login(null, other.getString("t_id"), null);
        RtmChannel otherChannel = otherClient.createChannel(open.get(0).getString("roomId"), null);
        otherChannel.join(null);
        settle();
        assertEquals("接听乙", text(screen, R.id.name_tv));
        // Worked numbers: the caller starts with 100 gold and the price is 10 a minute. Once
        // answered, one minute is charged, so the screen shows 90, the caller's row holds 90 and
        // the callee's row has received 10.
        assertEquals("90", text(screen, R.id.left_gold_tv));
        assertEquals(90, me.getIntValue("gold"));
        assertEquals(10, other.getIntValue("gold"));

        tap(screen.findViewById(R.id.hang_up_iv));
        settle();
        // waitFor keeps polling until the screen is finishing, since hang-up completes through
        // server replies and not at once.
        waitFor("the call screen closes", screen::isFinishing);
        assertTrue(rooms.where(Table.eq("userId", me.getIntValue("t_id"))).isEmpty());
        Table calls = server.store().table("call");
        JSONObject mine = calls.first(Table.eq("userId", me.getIntValue("t_id")));
        // One minute billed, so t_call_time is 1. The caller's record carries callType "1" and the
        // callee's separate record carries "2".
        assertEquals(1, mine.getIntValue("t_call_time"));
        assertEquals("1", mine.getString("callType"));
        assertEquals("2", calls.first(Table.eq("userId", other.getIntValue("t_id"))).getString("callType"));
        otherChannel.release();

        // Built after the call so it loads the logged-in caller's history, which must hold the
        // single call just ended.
        CallListActivity history = Robolectric.buildActivity(CallListActivity.class).setup().get();
        settle();
        RecyclerView list = history.findViewById(R.id.content_rv);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void callWithoutGoldForAMinuteIsRefused() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000202", "来电丙");
        // 5 gold against a 10-a-minute price is less than one minute, so the screen must close on
        // its own.
        me.put("gold", 5);
        JSONObject other = callee(server, "接听丁", 10);

        VideoChatOneActivity screen = call(other);
        settle();
        waitFor("the call screen closes", screen::isFinishing);
        assertTrue(server.store().table("callRoom", "roomId").where(Table.eq("userId", me.getIntValue("t_id"))).isEmpty());
        // The gold is unchanged, so the refusal charged nothing.
        assertEquals(5, me.getIntValue("gold"));
    }
}
