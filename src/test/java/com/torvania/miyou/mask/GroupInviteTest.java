/*
 * Checks the owner's invite screen, GroupAddActivity, which has a ViewPager of two tabs. The first
 * tab lists everyone the owner follows, and the second lists only friends, meaning users who also
 * follow the owner back. Each invite selects a row and confirms with tv_sure, then checks the
 * member row on the server. list() finds a tab's fragment by its class and returns that tab's
 * RecyclerView.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.GroupAddActivity;
import com.torvania.miyou.fragment.replace.GroupAddFollowFragment;
import com.torvania.miyou.fragment.replace.GroupAddFriendsFragment;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The group owner invites people into the group: someone they follow from the first tab, a friend (who follows back) from the second. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GroupInviteTest {

    @Test
    public void ownerInvitesSomeoneFollowedAndAFriend() throws Exception {
        AppServer server = AppServer.start();
        JSONObject followed = Club.user(server, "13900000155", "阿梅", 0, false);
        JSONObject friend = Club.user(server, "13900000156", "阿兰", 0, false);
        JSONObject owner = Club.user(server, "13900000157", "老冯", 1, true);
        // The owner follows both users but only 阿兰 follows back, which makes 阿兰 the one friend.
        Club.follow(server, owner, followed);
        Club.follow(server, owner, friend);
        Club.follow(server, friend, owner);
        String roomNo = Club.club(server, owner, "摄影群");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAddActivity.class).putExtra("group_id", roomNo);
        GroupAddActivity add = Robolectric.buildActivity(GroupAddActivity.class, intent).setup().get();
        settle();

        RecyclerView follows = list(add, GroupAddFollowFragment.class);
        // Both followed users appear in the first tab.
        assertEquals(2, follows.getAdapter().getItemCount());
        tap(Club.rowNamed(follows, "阿梅"));
        tap(add.findViewById(R.id.tv_sure));
        settle();
        assertNotNull("invited", Club.member(server, roomNo, followed));
        // Only the selected row is invited; 阿兰 is still not a member.
        assertNull(Club.member(server, roomNo, friend));

        ((ViewPager) add.findViewById(R.id.content_vp)).setCurrentItem(1);
        settle();
        RecyclerView friends = list(add, GroupAddFriendsFragment.class);
        // 阿梅 does not follow the owner back, so the friends tab lists only 阿兰.
        assertEquals("friends only", 1, friends.getAdapter().getItemCount());
        tap(Club.rowNamed(friends, "阿兰"));
        tap(add.findViewById(R.id.tv_sure));
        settle();
        assertNotNull("invited", Club.member(server, roomNo, friend));
    }

    private static RecyclerView list(GroupAddActivity add, Class<? extends Fragment> tab) {
        // Searches every fragment the manager holds, so the tab must already be attached, which is
        // why the page switch above is followed by settle().
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.content_rv);
            }
        }
        // Fails the test when no attached fragment is of the requested tab class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }
}
