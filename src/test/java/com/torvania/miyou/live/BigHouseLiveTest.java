/*
 * Runs a whole live session in BigHouseActivity against the fake AppServer. Starting creates the
 * host's live row and swaps the start panel for the live panel. An RTM client joining the room's
 * chat channel raises the on-screen viewer count, and closing removes the row and shows the end
 * notice.
 */
package com.torvania.miyou.live;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.BigHouseActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

/** A host goes live from BigHouseActivity; a viewer in the room's channel is counted; closing ends the live on the server. */
@RunWith(RobolectricTestRunner.class)
public class BigHouseLiveTest {

    @Test
    public void hostGoesLiveIsWatchedAndCloses() throws Exception {
        AppServer server = AppServer.start();
        JSONObject host = Screens.savedLogin(server, "13900000221", "主播庚");
        Table lives = server.store().table("live");
        // The activity is built with no intent extras, so the login just saved is the host.
        BigHouseActivity house = Robolectric.buildActivity(BigHouseActivity.class).setup().get();

        tap(house.findViewById(R.id.start_live_tv));
        settle();
        JSONObject live = lives.first(Table.eq("userId", host.getIntValue("t_id")));
        assertEquals("主播庚", live.getString("roomName"));
        assertEquals(View.VISIBLE, house.findViewById(R.id.living_layout_fl).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.start_live_fl).getVisibility());

        RtmClient viewer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null);
        // Any user id works for the viewer, and the channel listener is null because only the
        // host's screen is checked.
        viewer.login(null, "viewer-1", null);
        RtmChannel watching = viewer.createChannel(live.getString("chatRoomId"), null);
        watching.join(null);
        // Two is the host plus this viewer; the number updates asynchronously, so it is polled.
        waitFor("the viewer is counted", () -> "2".equals(text(house, R.id.total_number_tv)));
        watching.release();

        tap(house.findViewById(R.id.live_close_iv));
        settle();
        // Closing must delete every live row of the host from the server.
        assertTrue("the live is over on the server", lives.where(Table.eq("userId", host.getIntValue("t_id"))).isEmpty());
        assertEquals(View.VISIBLE, house.findViewById(R.id.live_end_tv).getVisibility());
    }
}
