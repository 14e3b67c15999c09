/*
 * Robolectric test of the two gift rankings reached from MaskFindFragment. Gift records are
 * written straight into the server's giftRecord table by gave, and the fragment is attached to a
 * MainActivity by hand. The charm and strength lists are both read from the single
 * MaskWorldListActivity it opens, each found by list through its fragment's queryType argument.
 * The expected numbers show that charm sums gold per receiver and strength sums gold per giver.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.mask.MaskFindFragment;
import com.torvania.miyou.fragment.replace.mask.MaskWorldListActivity;
import com.torvania.miyou.fragment.replace.mask.WorldListFragment;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The charm ranking orders users by the gifts they received and opens their profiles; the strength ranking orders givers and keeps them anonymous. */
@RunWith(RobolectricTestRunner.class)
public class RankingsTest {

    @Test
    public void charmRanksReceiversAndStrengthRanksGiversAnonymously() throws Exception {
        AppServer server = AppServer.start();
        JSONObject star = Club.user(server, "13900000221", "小美", 0, true);
        JSONObject second = Club.user(server, "13900000222", "小丽", 0, true);
        JSONObject rich = Club.user(server, "13900000223", "老金", 1, true);
        JSONObject other = Club.user(server, "13900000224", "老银", 1, true);
        // Worked sums: star receives 300 + 100 = 400 and second receives 50. On the giving side,
        // rich gives 300 and other gives 100 + 50 = 150. So each ranking has exactly two rows,
        // ordered highest first.
        gave(server, rich, star, 300);
        gave(server, other, star, 100);
        gave(server, other, second, 50);
        // The viewer is created last and neither gives nor receives, so the expected row counts
        // leave them out of both rankings.
        Club.user(server, "13900000225", "阿看", 1, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaskFindFragment find = new MaskFindFragment();
        // commitNow attaches the fragment synchronously, so its view exists when getView is called
        // two lines below.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, find).commitNow();
        settle();
        tap(find.getView().findViewById(R.id.rl_charm));
        MaskWorldListActivity lists = next(main, MaskWorldListActivity.class);
        settle();

        RecyclerView charm = list(lists, "1");
        waitFor("the charm ranking shows", () -> charm.getAdapter().getItemCount() == 2);
        // The top row is read through tv_name, while the second row is read through tv_nick_name
        // and an index label such as #2.
        View top = Club.row(charm, 0);
        assertEquals("小美", text(top, R.id.tv_name));
        assertEquals("400", text(top, R.id.tv_gift_num));
        View next = Club.row(charm, 1);
        assertEquals("小丽", text(next, R.id.tv_nick_name));
        assertEquals("#2", text(next, R.id.tv_index));
        // Tapping a charm row opens that user's profile, with their t_id passed as the actor_id
        // int extra.
        tap(next);
        ActorUserInfosActivity profile = next(lists, ActorUserInfosActivity.class);
        assertEquals(second.getIntValue("t_id"), profile.getIntent().getIntExtra("actor_id", 0));

        RecyclerView strength = list(lists, "2");
        waitFor("the strength ranking shows", () -> strength.getAdapter().getItemCount() == 2);
        top = Club.row(strength, 0);
        // Givers are shown under the fixed label 实力豪友 instead of their names, and tapping their
        // rows starts no activity.
        assertEquals("实力豪友", text(top, R.id.tv_name));
        assertEquals("300", text(top, R.id.tv_gift_num));
        assertEquals("150", text(Club.row(strength, 1), R.id.tv_gift_num));
        tap(top);
        assertNull("givers stay anonymous", Shadows.shadowOf(lists).getNextStartedActivity());
    }

    /** The ranking tab of the query type ("1" charm, "2" strength). */
    private static RecyclerView list(MaskWorldListActivity lists, String type) {
        for (Fragment f : lists.getSupportFragmentManager().getFragments()) {
            // The ranking tabs are WorldListFragment instances told apart by their queryType
            // argument.
            if (f instanceof WorldListFragment && type.equals(f.getArguments().getString("queryType"))) {
                return f.getView().findViewById(R.id.content_rv);
            }
        }
        throw new AssertionError("no ranking tab " + type);
    }

    /** A gift record as the server keeps it after one user gives another a gift. */
    private static void gave(AppServer server, JSONObject from, JSONObject to, int gold) {
        // Writing the record directly skips the gifting screens, and the totals expected above
        // come from these gold values alone.
        server.store().table("giftRecord").add(row("userId", from.getIntValue("t_id"), "coverUserId", to.getIntValue("t_id"), "gold", gold));
    }
}
