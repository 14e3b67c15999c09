/*
 * Checks the community's groups page, which lists store groups and clubs separately, and walks
 * from it into both lists. Two rooms are seeded for one owner, and one of them is turned into a
 * store group that can be joined. The test joins that group from GroupStoreActivity through its
 * info page, then opens the recommended tab of GroupClubActivity and taps the club. Lists that
 * depend on location are polled with Gps.fixUntil until the expected row appears. Taps that come
 * soon after earlier ones wait 550 ms first.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.GroupClubActivity;
import com.torvania.miyou.fragment.replace.GroupStoreActivity;
import com.torvania.miyou.fragment.replace.MEUGroupFragment;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.im.GroupChatActivity;
import com.torvania.miyou.location.Gps;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The community's groups page lists store groups and clubs apart; a user finds a store group in its list and joins it, and finds a club in the clubs list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FindGroupsTest {

    @Test
    public void userJoinsAStoreGroupAndFindsAClubFromTheGroupsPage() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000153", "老孙", 1, true);
        String club = Club.club(server, owner, "潜水俱乐部");
        String bar = Club.club(server, owner, "夜猫酒吧群");
        JSONObject room = server.store().table("room").first(Table.eq("roomNo", bar));
        room.put("roomType", "4"); // a store's group
        // joinType 1, unlike the "2" that CreateGroupTest reads as join by request; the join below
        // is expected to take effect at once.
        room.put("joinType", 1);
        JSONObject me = Club.user(server, "13900000154", "小吴", 1, true);
        Gps.allow();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new MEUGroupFragment()).commitNow();
        settle();
        // Each list holds exactly one room: the bar group under stores and 潜水俱乐部 under clubs.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_group_store)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_group_club)).getAdapter().getItemCount());
        // No room of type "3" is seeded, so the hot-groups entry that CreateGroupTest taps is
        // hidden here.
        assertEquals(View.GONE, main.findViewById(R.id.ll_group_group).getVisibility());

        tap(main.findViewById(R.id.ll_group_store));
        GroupStoreActivity stores = next(main, GroupStoreActivity.class);
        // Keeps sending the position 30.25, 120.16 until the store list shows 夜猫酒吧群.
        Gps.fixUntil("the store groups near the phone", 30.25, 120.16, () -> Screens.withText(stores.findViewById(R.id.rv_group_store), "夜猫酒吧群") != null);
        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        tap(Club.rowWith(stores.findViewById(R.id.rv_group_store), "夜猫酒吧群"));
        GroupChatToInfoActivity info = next(stores, GroupChatToInfoActivity.class);
        settle();
        tap(info.findViewById(R.id.btn_join));
        settle();
        // Joining creates a member row on the server and the IM group.
        assertNotNull("joined", Club.member(server, bar, me));
        assertTrue(Club.imGroups().contains(bar));
        assertEquals("the group chat opens", GroupChatActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        tap(main.findViewById(R.id.ll_club_more));
        GroupClubActivity clubs = next(main, GroupClubActivity.class);
        ((ViewPager2) clubs.findViewById(R.id.content_vp)).setCurrentItem(1, false); // the recommended clubs
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // the position by default, so page 1 is "f1" once it has been created.
        Screens.waitFor("the recommended clubs", () -> clubs.getSupportFragmentManager().findFragmentByTag("f1") != null);
        Fragment recommended = clubs.getSupportFragmentManager().findFragmentByTag("f1");
        Gps.fixUntil("the clubs near the phone", 30.25, 120.16,
                () -> Screens.withText(recommended.getView().findViewById(R.id.rv_group_club), "潜水俱乐部") != null);
        Thread.sleep(550);
        tap(Club.rowWith(recommended.getView().findViewById(R.id.rv_group_club), "潜水俱乐部"));
        // The club row opens MaskClubDetailsActivity with the seeded club's roomNo as its club id
        // extra.
        assertEquals(club, next(clubs, MaskClubDetailsActivity.class).getIntent().getStringExtra(MaskClubDetailsActivity.PARAM_CLUB_ID));
    }
}
