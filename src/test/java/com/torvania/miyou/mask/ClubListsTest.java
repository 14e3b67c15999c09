/*
 * Checks the club lists that depend on the phone's position: the user's own clubs, the hall's
 * nearby tab, the hot groups and the mask home's clubs. Gps.allow and Gps.fixUntil permit location
 * and report a fix, and the lists are read once they fill. Distances come from lat and lng put on
 * the creator's record before the club is made. The last four tests give no fix, or hand a refusal
 * to the fragment's permission callback. They check only that a started pull-to-refresh returns to
 * RefreshState.None.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.ChatHallGroupFragment;
import com.torvania.miyou.fragment.replace.GroupClubActivity;
import com.torvania.miyou.fragment.replace.GroupHotActivity;
import com.torvania.miyou.fragment.replace.mask.MaskMainActivity;
import com.torvania.miyou.fragment.replace.mask.MyClubFragment;
import com.torvania.miyou.location.Gps;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The club lists wait for the phone's position, then list the clubs with how far away each is (from where its creator was last located). */
@RunWith(RobolectricTestRunner.class)
public class ClubListsTest {

    @Test
    public void clubListsShowOnceThePhoneIsLocated() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000151", "老林", 1, true);
        owner.put("lat", 30.3477);
        owner.put("lng", 120.1647);
        String mine = Club.club(server, owner, "江边夜跑团");
        Club.club(server, Club.user(server, "13900000152", "小北", 1, true), "山顶观星社");
        // The list is expected to hold exactly one row: the club this user joined, not the other
        // club he has no part in.
        Club.joined(server, mine, Club.user(server, "13900000153", "阿远", 1, true));
        // Location is permitted only after the data exists. The tests below that skip this call
        // show the behaviour without it.
        Gps.allow();

        GroupClubActivity clubs = Robolectric.buildActivity(GroupClubActivity.class).setup().get();
        settle();
        // The first tab's fragment is found by its tag f0. Its view exists only after setup and
        // settle.
        RecyclerView my = clubs.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.rv_group_club);
        assertEquals("nothing before the phone knows where it is", 0, ((BaseQuickAdapter) my.getAdapter()).getData().size());

        // Reports the phone at 30.25, 120.16 and waits until the list holds one club, so the list
        // fills only after a fix arrives.
        Gps.fixUntil("my club listed", 30.25, 120.16, () -> ((BaseQuickAdapter) my.getAdapter()).getData().size() == 1);
        View row = Club.row(my, 0);
        assertEquals("江边夜跑团", text(row, R.id.tv_group_name));
        TextView far = Screens.withText(row, "km");
        assertNotNull("how far the club is", far);
        // The club sits about 0.098 degrees of latitude and 0.005 of longitude from the fix. The
        // 0.2 delta lets any shown value from 10.9 to 11.3 km pass. Only the km suffix is
        // stripped, so any other text in the label makes parseDouble throw.
        assertEquals(11.1, Double.parseDouble(far.getText().toString().replace("km", "")), 0.2);
    }

    @Test
    public void hallsNearbyTabListsTheClubsNearTheFixNearestFirst() throws Exception {
        AppServer server = AppServer.start();
        // Three clubs are created. One owner is placed in Shanghai, one has no position at all,
        // and one is about 0.008 degrees north of the fix. Only the two with a position are
        // expected in the list.
        JSONObject far = Club.user(server, "13900000161", "上海老周", 1, true);
        far.put("lat", 31.2304);
        far.put("lng", 121.4737);
        Club.club(server, far, "外滩读书会");
        Club.club(server, Club.user(server, "13900000162", "没定位的", 1, true), "无处可寻社");
        JSONObject near = Club.user(server, "13900000163", "西湖老林", 1, true);
        near.put("lat", 30.2577);
        near.put("lng", 120.1647);
        Club.club(server, near, "江边夜跑团");
        Club.signIn(Club.user(server, "13900000164", "阿远", 1, true));
        Gps.allow();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hall fragment is added by hand into the main content frame with commitNow, so its
        // view exists at once for the radio button and list lookups below.
        ChatHallGroupFragment hall = new ChatHallGroupFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, hall).commitNow();
        ((RadioButton) hall.getView().findViewById(R.id.rb_nearby)).setChecked(true);
        RecyclerView list = hall.getView().findViewById(R.id.rv_content);
        Gps.fixUntil("the clubs near the phone", 30.25, 120.16, () -> list.getAdapter().getItemCount() == 2);
        // Nearest first: the club less than a kilometre away comes before the Shanghai one,
        // although the Shanghai club was created first.
        assertEquals("江边夜跑团", text(Club.row(list, 0), R.id.tv_title));
        assertEquals("外滩读书会", text(Club.row(list, 1), R.id.tv_title));
    }

    @Test
    public void withoutLocationPermissionAPullOnMyClubsStillEnds() throws Exception {
        AppServer server = AppServer.start();
        Club.user(server, "13900000171", "不给定位", 1, true);

        GroupClubActivity clubs = Robolectric.buildActivity(GroupClubActivity.class).setup().get();
        settle();
        SmartRefreshLayout mine = clubs.getSupportFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.srl_view);
        // autoRefresh returns true only when a refresh actually starts, so this also proves the
        // pull began.
        assertTrue(mine.autoRefresh());
        settle();
        assertEquals(RefreshState.None, mine.getState());
    }

    @Test
    public void withoutLocationPermissionAPullOnTheHallsStillEnds() throws Exception {
        AppServer server = AppServer.start();
        Club.user(server, "13900000172", "不给定位的", 1, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChatHallGroupFragment hall = new ChatHallGroupFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, hall).commitNow();
        SmartRefreshLayout halls = hall.getView().findViewById(R.id.srl_layout);
        assertTrue(halls.autoRefresh());
        settle();
        assertEquals(RefreshState.None, halls.getState());
    }

    @Test
    public void aRefusedLocationPermissionEndsThePullOnTheHotGroups() throws Exception {
        AppServer server = AppServer.start();
        Club.user(server, "13900000173", "拒绝定位", 1, true);

        GroupHotActivity groups = Robolectric.buildActivity(GroupHotActivity.class).setup().get();
        // The first page is looked up only after waitFor has seen it attached.
        Screens.waitFor("the hot groups", () -> groups.getSupportFragmentManager().findFragmentByTag("f0") != null);
        Fragment hot = groups.getSupportFragmentManager().findFragmentByTag("f0");
        SmartRefreshLayout hots = hot.getView().findViewById(R.id.srl_view);
        assertTrue(hots.autoRefresh());
        // the user refuses the location permission asked for
        hot.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // No settle runs between the denial and this check, so the refresh must be ended inside
        // the permission callback itself.
        assertEquals(RefreshState.None, hots.getState());
    }

    @Test
    public void aRefusedLocationPermissionEndsThePullOnTheMaskHomesClubs() throws Exception {
        AppServer server = AppServer.start();
        Club.user(server, "13900000174", "不要定位", 1, true);

        MaskMainActivity main = Robolectric.buildActivity(MaskMainActivity.class).setup().get();
        settle();
        // The fragment is found by type among all fragments the activity holds. If more than one
        // MyClubFragment were attached, the last one would be used.
        Fragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyClubFragment) {
                mine = f;
            }
        }
        SmartRefreshLayout clubs = mine.getView().findViewById(R.id.srl_refresh);
        assertTrue(clubs.autoRefresh());
        // the user refuses the location permission asked for, and no earlier position is kept
        mine.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // As with the hot groups, the state is read as soon as the callback returns.
        assertEquals(RefreshState.None, clubs.getState());
    }
}
