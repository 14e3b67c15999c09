/*
 * Exercises the bar live room from both sides against the fake AppServer and the Agora RTM
 * replacement. In the first case the host starts a live in BarLiveActivity, and an RTM client
 * logged in as the host joins the room's chat channel to count members. A viewer's
 * FloatLiveService then joins that channel and shows the stream in a floating window. Tapping the
 * window hands the room to a full-screen BarLiveActivity and stops the service, and destroying it
 * drops the count back to one. The second case closes the host's floating window while the server
 * is held, then checks that it left nobody in the channel.
 */
package com.torvania.miyou.live;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.activity.BarLiveActivity;
import com.torvania.miyou.fragment.replace.live.FloatLiveService;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.atomic.AtomicInteger;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmClient;

/** A bar host goes live from BarLiveActivity; a viewer watches in the floating live window (FloatLiveService), in the room's RTM channel, and taps it open full screen. */
@RunWith(RobolectricTestRunner.class)
public class BarLiveTest {

    @Test
    public void hostGoesLiveAndAViewerWatchesInTheFloatingWindow() throws Exception {
        AppServer server = AppServer.start();
        JSONObject host = Screens.savedLogin(server, "13900000231", "酒吧辛");
        // from_type 1 with the host's own id opens the activity as the host; the viewer side below
        // uses 0.
        Intent hosting = new Intent(RuntimeEnvironment.getApplication(), BarLiveActivity.class)
                .putExtra("from_type", 1).putExtra("actor_id", host.getIntValue("t_id"));
        BarLiveActivity live = Robolectric.buildActivity(BarLiveActivity.class, hosting).setup().get();
        tap(live.findViewById(R.id.start_live_tv));
        settle();
        // Starting the live creates the host's row in the live table, and its chatRoomId, roomId
        // and room_token feed the viewer below.
        JSONObject room = server.store().table("live").first(Table.eq("userId", host.getIntValue("t_id")));
        assertEquals("酒吧辛", room.getString("roomName"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.living_layout_fl).getVisibility());

        // the host's room chat: a member of the channel counts who is in
        AtomicInteger inRoom = new AtomicInteger();
        // This client logs in as the host's t_id and joins the chat room's channel, so the count
        // starts at one and reaches two only when the viewer joins.
        RtmClient hostChat = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        hostChat.login(null, host.getString("t_id"), null);
        RtmChannel hostChannel = hostChat.createChannel(room.getString("chatRoomId"), counting(inRoom));
        hostChannel.join(null);

        // Saving a second login switches the phone to the viewer before the service starts.
        Screens.savedLogin(server, "13900000232", "看客壬");
        // The service reads camel-case keys (fromType, roomId) while the activity it opens uses
        // from_type and room_id; chat_room_id goes in as a long, though the channel was created
        // from the same value as a string.
        Intent watch = new Intent(RuntimeEnvironment.getApplication(), FloatLiveService.class)
                .putExtra("fromType", 0).putExtra("actor_id", host.getIntValue("t_id"))
                .putExtra("roomId", room.getLongValue("roomId")).putExtra("roomToken", room.getString("room_token"))
                .putExtra("chat_room_id", room.getLongValue("chatRoomId"));
        ServiceController<FloatLiveService> service = Robolectric.buildService(FloatLiveService.class, watch).create().startCommand(0, 1).startCommand(0, 2);
        settle();
        // Two members are the host's client and the viewer's service.
        assertEquals("the viewer is in the room's channel", 2, inRoom.get());
        // cl_layout inside the last window added to the WindowManager is where the stream view
        // goes, and a child there means playback started.
        ViewGroup window = (ViewGroup) floatingWindow().findViewById(R.id.cl_layout);
        assertTrue("the stream shows in the window", window.getChildCount() > 0);

        tap(window);
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BarLiveActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("from_type", -1));
        assertEquals(room.getLongValue("roomId"), opened.getLongExtra("room_id", 0));
        assertEquals(room.getLongValue("chatRoomId"), opened.getLongExtra("chat_room_id", 0));
        // Tapping the window makes the service stop itself, but Robolectric only flags a
        // self-stop, so the test destroys the service explicitly and then waits for the viewer to
        // leave.
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Leaving the channel completes asynchronously, so the count is polled down to one instead
        // of being read once.
        waitFor("the viewer left the channel", () -> inRoom.get() == 1);
        // The recorded intent opens the full-screen room as a viewer (from_type 0) with the same
        // room and chat ids.
        BarLiveActivity watching = Robolectric.buildActivity(BarLiveActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, watching.findViewById(R.id.living_layout_fl).getVisibility());
        // Releasing the host's channel ends its membership in the room's channel.
        hostChannel.release();
    }

    @Test
    public void hostClosesTheFloatingWindowBeforeTheRoomOpens() throws Exception {
        AppServer server = AppServer.start();
        JSONObject host = Screens.savedLogin(server, "13900000233", "酒吧癸");
        Intent going = new Intent(RuntimeEnvironment.getApplication(), FloatLiveService.class)
                .putExtra("fromType", 1).putExtra("actor_id", host.getIntValue("t_id")).putExtra("roomName", "酒吧癸");
        // Creation, start and destroy all happen inside the block, so the service is already gone
        // when settle lets the open-room answer through.
        synchronized (server.store()) { // the server answers the open-room request only after the window is closed
            Robolectric.buildService(FloatLiveService.class, going).create().startCommand(0, 1).destroy();
        }
        settle();
        // The room row exists despite the early close, because the open request was still answered
        // once the store was released.
        JSONObject room = server.store().table("live").first(Table.eq("userId", host.getIntValue("t_id")));
        AtomicInteger inRoom = new AtomicInteger();
        RtmClient chat = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        chat.login(null, host.getString("t_id"), null);
        RtmChannel channel = chat.createChannel(room.getString("chatRoomId"), counting(inRoom));
        channel.join(null);
        // One member means only this client, so nothing the destroyed service did after the late
        // answer joined the channel.
        assertEquals("the closed window left no member in the room's channel", 1, inRoom.get());
        channel.release();
    }

    /**
     * The newest view added through the WindowManager is taken as the floating window; with no
     * views added, get(-1) throws.
     */
    private static View floatingWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews().get(shadow.getViews().size() - 1);
    }

    /**
     * Only onMemberCountUpdated has an effect: it stores the total the channel reports rather than
     * a running tally, so the value is the last count reported, and every other callback is
     * ignored.
     */
    private static RtmChannelListener counting(AtomicInteger count) {
        return new RtmChannelListener() {
            @Override
            public void onMemberCountUpdated(int memberCount) {
                count.set(memberCount);
            }

            @Override
            public void onAttributesUpdated(java.util.List<io.agora.rtm.RtmChannelAttribute> attributeList) {
            }

            @Override
            public void onMessageReceived(io.agora.rtm.RtmMessage message, io.agora.rtm.RtmChannelMember fromMember) {
            }

            @Override
            public void onImageMessageReceived(io.agora.rtm.RtmImageMessage message, io.agora.rtm.RtmChannelMember fromMember) {
            }

            @Override
            public void onFileMessageReceived(io.agora.rtm.RtmFileMessage message, io.agora.rtm.RtmChannelMember fromMember) {
            }

            @Override
            public void onMemberJoined(io.agora.rtm.RtmChannelMember member) {
            }

            @Override
            public void onMemberLeft(io.agora.rtm.RtmChannelMember member) {
            }
        };
    }
}
