/*
 * Checks that the Party tab lists nothing until a GPS fix arrives through Gps, then shows the
 * server's parties. Both cases grant location permission, launch MainActivity on the party tab and
 * feed fixes with Gps.fixUntil until the list holds the one party created. The first also checks
 * the position stored on the server and in UserPrefs. The second finds PartyMyFragment among the
 * tabs' child fragments and uses a fix south of the equator.
 */
package com.torvania.miyou.location;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.settle;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.PartyMyFragment;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.party.Parties;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone never located before: the Party tab waits for the phone's position, then keeps it, sends it to the server and lists the parties. */
@RunWith(RobolectricTestRunner.class)
public class LocatedPartiesTest {

    @Test
    public void thePartyTabListsPartiesOnceThePhoneIsLocated() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000301", "阿林");
        Parties.party(server, me, "partyName", "西溪夜跑", "chatRoomNo", "P301");
        Gps.allow();

        MainActivity main = launch(R.id.fl_party);
        BaseQuickAdapter parties = (BaseQuickAdapter) ((RecyclerView) main.findViewById(R.id.content_rv)).getAdapter();
        // The list is read right after launch, before any fix is fed, so an empty list shows that
        // loading waits for the phone's position.
        assertEquals("nothing listed before the phone knows where it is", 0, parties.getData().size());

        // Fixes are fed repeatedly until the one party shows, not just once.
        Gps.fixUntil("the parties show", 30.25, 120.16, () -> parties.getData().size() == 1);
        settle();
        JSONObject held = server.store().table("user", "t_id").get(me.getIntValue("id"));
        // The expected values are the shifted coordinates the AMap client reports for 30.25,
        // 120.16, not the raw fix, and the 0.001 tolerance absorbs rounding.
        assertEquals(30.2477, held.getDoubleValue("lat"), 0.001);
        assertEquals(120.1647, held.getDoubleValue("lng"), 0.001);
        // The same latitude is also saved on the phone as a string, which is parsed here.
        assertEquals(30.2477, Double.parseDouble(UserPrefs.getCodeLat(RuntimeEnvironment.getApplication())), 0.001);
    }

    @Test
    public void myPartiesAreListedOnceThePhoneIsLocatedSouthOfTheEquator() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000302", "阿澳");
        JSONObject party = Parties.party(server, me, "partyName", "海边烧烤", "chatRoomNo", "P302");
        Gps.allow();
        try {
            MainActivity main = launch(R.id.fl_party);
            PartyMyFragment mine = null;
            // PartyMyFragment is a child of one of the activity's fragments, so each top
            // fragment's children are searched; if none is found, mine stays null and the lookup
            // after the loop throws.
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof PartyMyFragment) {
                        mine = (PartyMyFragment) page;
                    }
                }
            }
            BaseQuickAdapter parties = (BaseQuickAdapter) ((RecyclerView) mine.getView().findViewById(R.id.content_rv)).getAdapter();

            // A negative latitude checks that a position south of the equator still gets my party
            // listed.
            Gps.fixUntil("my party shows", -33.87, 151.21, () -> parties.getData().size() == 1);
        } finally {
            server.store().table("party").remove(party.getIntValue("id")); // the server outlives this case in this JVM
        }
    }
}
