/*
 * Shows the Meet page's second tab asking for a location fix and listing people by distance. Two
 * users get coordinates: one about 0.01 degrees from the fix the test supplies, and one more than
 * a degree away. A third user has no position and must not be listed. Gps.allow is called before
 * the screen is built, and Gps.fixUntil feeds a fix until both located users show.
 */
package com.torvania.miyou.feed;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.MeetAllModuleFragment;
import com.torvania.miyou.fragment.NewMeetFragment;
import com.torvania.miyou.location.Gps;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Meet page's 附近 tab locates the phone and lists the people who are near it, nearest first, with their distance. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPeopleTest {

    @Test
    public void nearbyTabListsPeopleByDistanceFromTheFix() throws Exception {
        AppServer server = AppServer.start();
        JSONObject far = Screens.savedLogin(server, "13900000111", "上海小美");
        far.put("lat", 31.2304);
        far.put("lng", 121.4737);
        JSONObject near = Screens.savedLogin(server, "13900000112", "西湖阿强");
        near.put("lat", 30.2577);
        near.put("lng", 120.1647);
        Screens.savedLogin(server, "13900000113", "没定位的");
        Screens.savedLogin(server, "13900000114", "我自己");
        Gps.allow();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewMeetFragment meet = new NewMeetFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, meet).commitNow();
        ((ViewPager) meet.getView().findViewById(R.id.content_vp)).setCurrentItem(1);
        settle();
        MeetAllModuleFragment nearby = (MeetAllModuleFragment) meet.getChildFragmentManager().getFragments().stream()
                .filter(tab -> tab.getArguments().getInt("type") == 2).findFirst().get();
        RecyclerView list = nearby.getView().findViewById(R.id.content_rv);

        Gps.fixUntil("the people near the phone listed", 30.25, 120.16, () -> Feed.rowIn(list, "西湖阿强") != null && Feed.rowIn(list, "上海小美") != null);
        assertNull("nobody whose place is unknown", Feed.rowIn(list, "没定位的"));
        // indexOfChild gives on-screen order, so the closer user must come before the farther one.
        assertTrue("nearest first", list.indexOfChild(Feed.rowIn(list, "西湖阿强")) < list.indexOfChild(Feed.rowIn(list, "上海小美")));
        String shown = text(Feed.rowIn(list, "西湖阿强"), R.id.tv_online_distance);
        assertTrue(shown, shown.endsWith("km"));
        // The shown text is a number with a "km" suffix; after removing the suffix it must be
        // within 0.02 of 1.11.
        assertEquals("about 1.1 km from the fix", 1.11, Double.parseDouble(shown.replace("km", "")), 0.02);
    }
}
