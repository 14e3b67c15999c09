/*
 * Runs random video and voice matching for two users in one Robolectric process against a local
 * AppServer, switching the app's signed-in user with Screens.signIn between the two sides. A match
 * screen is started through its static starter, and opened builds the activity from the recorded
 * intent. matchedRoom waits for the next intent the matching starts, which carries the call room.
 * joinOnOwnPhone logs a separate RTM client in as the other user and joins the room's channel.
 * Assertions read the server's autoMatch, callRoom and call tables and the users' gold.
 */
package com.torvania.miyou.call;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.AutoAudioChatActivity;
import com.torvania.miyou.activity.CallListActivity;
import com.torvania.miyou.activity.VideoChatAutoActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

/** Random video match: the one waiting and the one who comes next share a call room, charged, hung up and logged. */
@RunWith(RobolectricTestRunner.class)
public class AutoMatchTest {

    private static ActivityController<VideoChatAutoActivity> videoMatch() {
        VideoChatAutoActivity.start(false);
        return opened(VideoChatAutoActivity.class);
    }

    private static ActivityController<AutoAudioChatActivity> voiceMatch() {
        AutoAudioChatActivity.startCall(true);
        return opened(AutoAudioChatActivity.class);
    }

    private static <T extends Activity> ActivityController<T> opened(Class<T> screen) {
        // The static starter's intent is recorded on the application's shadow. The class check
        // fails early if a different screen was started.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The call room the match helper brings into the matching screen. */
    private static Intent matchedRoom(Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        // Polls until an activity start is recorded. The array lets the lambda keep the intent it
        // took, since getNextStartedActivity removes it from the queue.
        waitFor("a room is matched", () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The user's own phone joins the call's channel. */
    private static RtmChannel joinOnOwnPhone(JSONObject user, String roomId) throws Exception {
        // A separate client logged in with the user's t_id joins the room channel, so the screen
        // under test sees the other party arrive; each test releases the channel it gets back.
        RtmClient client = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        client.login(null, user.getString("t_id"), null);
        RtmChannel channel = client.createChannel(roomId, null);
        channel.join(null);
        settle();
        return channel;
    }

    @Test
    public void theOneWaitingAndTheNextArePairedIntoOneCall() throws Exception {
        AppServer server = AppServer.start();
        JSONObject a = Screens.savedLogin(server, "13900000221", "速配甲");
        a.put("t_video_gold", 10);
        // With nobody waiting, the first request only queues a, so the autoMatch table holds
        // exactly one row for it.
        videoMatch(); // the first phone waits
        settle();
        assertEquals(1, server.store().table("autoMatch").count(Table.eq("userId", a.getIntValue("t_id"))));

        JSONObject b = Screens.savedLogin(server, "13900000222", "速配乙");
        Screens.signIn(b); // the second phone
        b.put("gold", 100);
        // b has 100 gold and a's video price is 10, so b can pay for at least one minute.
        ActivityController<VideoChatAutoActivity> bMatch = videoMatch();
        settle();
        Intent bRoom = matchedRoom(VideoChatAutoActivity.class);
        // b's call room is found by b's userId and must name a as coverUserId, and its roomId must
        // be the one given to b's screen.
        JSONObject room = server.store().table("callRoom", "roomId").first(Table.eq("userId", b.getIntValue("t_id")));
        assertEquals(a.getIntValue("t_id"), room.getIntValue("coverUserId"));
        assertEquals(room.getString("roomId"), bRoom.getStringExtra("roomId"));
        // The room arrives as a new intent on the screen that is already open, not as a fresh
        // activity.
        bMatch.newIntent(bRoom);
        settle();

        // the first phone asks again a little later and is brought into the same room, as the one called
        Screens.signIn(a);
        // Advancing the main looper three seconds lets a ask again. a is then given the same room
        // as the one called, with otherId b and from_type 2, and is dropped from the queue.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        Intent aRoom = matchedRoom(VideoChatAutoActivity.class);
        assertEquals(room.getString("roomId"), aRoom.getStringExtra("roomId"));
        assertEquals(b.getIntValue("t_id"), aRoom.getIntExtra("otherId", 0));
        assertEquals(2, aRoom.getIntExtra("from_type", 0));
        assertEquals(0, server.store().table("autoMatch").count(Table.eq("userId", a.getIntValue("t_id"))));

        // it joins the call's channel (on its own phone); the second phone is charged for the first minute
        Screens.signIn(b);
        RtmChannel aChannel = joinOnOwnPhone(a, aRoom.getStringExtra("roomId"));
        VideoChatAutoActivity bScreen = bMatch.get();
        assertEquals("速配甲", text(bScreen, R.id.name_tv));
        // Once a has joined, b is charged a's video price for the first minute: 100 − 10 = 90, and
        // a's gold must read 10.
        assertEquals(90, b.getIntValue("gold"));
        assertEquals(10, a.getIntValue("gold"));

        tap(bScreen.findViewById(R.id.hang_up_iv));
        settle();
        waitFor("the call screen closes", bScreen::isFinishing);
        aChannel.release();
        // After the hang-up, b's call room is gone, b's call record has t_call_time 1, and the
        // history list shows one row.
        assertTrue(server.store().table("callRoom", "roomId").where(Table.eq("userId", b.getIntValue("t_id"))).isEmpty());
        assertEquals(1, server.store().table("call").first(Table.eq("userId", b.getIntValue("t_id"))).getIntValue("t_call_time"));
        CallListActivity history = Robolectric.buildActivity(CallListActivity.class).setup().get();
        settle();
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.content_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aVoiceMatchConnectsTheTwoAndChargesAtTheVoicePrice() throws Exception {
        AppServer server = AppServer.start();
        JSONObject a = Screens.savedLogin(server, "13900000223", "速配丙");
        // Both prices are set so that the charge shows which one a voice match uses: 100 − 6 = 94
        // left, not 90.
        a.put("t_voice_gold", 6);
        a.put("t_video_gold", 10);
        voiceMatch(); // the first phone waits
        settle();

        JSONObject b = Screens.savedLogin(server, "13900000224", "速配丁");
        Screens.signIn(b);
        b.put("gold", 100);
        ActivityController<AutoAudioChatActivity> bMatch = voiceMatch();
        settle();
        Intent bRoom = matchedRoom(AutoAudioChatActivity.class);
        assertEquals(a.getIntValue("t_id"), bRoom.getIntExtra("actorId", 0));
        bMatch.newIntent(bRoom);
        settle();
        RtmChannel aChannel = joinOnOwnPhone(a, bRoom.getStringExtra("roomId"));
        AutoAudioChatActivity bScreen = bMatch.get();
        // With the other side joined, auto_fl is hidden and the remaining gold reads 94.
        assertEquals(View.GONE, bScreen.findViewById(R.id.auto_fl).getVisibility());
        assertEquals("94", text(bScreen, R.id.left_gold_tv));

        tap(bScreen.findViewById(R.id.hang_up_iv));
        settle();
        aChannel.release();
        assertTrue(bScreen.isFinishing());
        // The call record found by a's userId must carry chatType 2 for this voice call.
        assertEquals(2, server.store().table("call").first(Table.eq("userId", a.getIntValue("t_id"))).getIntValue("chatType"));
    }

    @Test
    public void aMatchNeedsAMinuteOfGoldAndClosingTheScreenStopsWaiting() throws Exception {
        AppServer server = AppServer.start();
        JSONObject a = Screens.savedLogin(server, "13900000225", "速配戊");
        a.put("t_video_gold", 10);
        ActivityController<VideoChatAutoActivity> aMatch = videoMatch();
        settle();

        JSONObject b = Screens.savedLogin(server, "13900000226", "速配己");
        Screens.signIn(b);
        // 5 gold is less than the 10 a video minute costs here. b's screen must close with the
        // balance toast and no room, while a stays queued.
        b.put("gold", 5);
        VideoChatAutoActivity bScreen = videoMatch().get();
        settle();
        assertTrue(bScreen.isFinishing());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("callRoom", "roomId").where(Table.eq("userId", b.getIntValue("t_id"))).isEmpty());
        Table queue = server.store().table("autoMatch");
        assertEquals(1, queue.count(Table.eq("userId", a.getIntValue("t_id"))));

        Screens.signIn(a);
        // Both the close button and the full lifecycle teardown run before the check, after which
        // a's queue row must be gone.
        tap(aMatch.get().findViewById(R.id.close_iv));
        aMatch.pause().stop().destroy();
        settle();
        assertEquals(0, queue.count(Table.eq("userId", a.getIntValue("t_id"))));
    }
}
