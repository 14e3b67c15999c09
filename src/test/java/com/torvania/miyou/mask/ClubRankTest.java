/*
 * Writes membership rows with chosen devote values straight into the server's roomUser table, then
 * opens the ranking from the club's details. The test checks the order of the rows and the total
 * shown for the leader. It then taps the leader's row and checks which profile opens. The
 * ranking's RecyclerView is laid out by hand so its children can be read by index.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.ClubListActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A club's contribution ranking lists its members by what they contributed, and a row opens that member's profile. */
@RunWith(RobolectricTestRunner.class)
public class ClubRankTest {

    @Test
    public void contributionRankingOrdersMembers() throws Exception {
        AppServer server = AppServer.start();
        JSONObject small = Club.user(server, "13900000301", "小贡献", 0, true);
        JSONObject big = Club.user(server, "13900000302", "大贡献", 0, true);
        JSONObject owner = Club.user(server, "13900000303", "会长", 1, true);
        String roomNo = Club.club(server, owner, "夜跑团");
        // 30 is written before 120, so finding 120 first shows the list sorts by devote value, not
        // by insertion order.
        member(server, roomNo, small, 30);
        member(server, roomNo, big, 120);
        Club.user(server, "13900000304", "路人", 1, true); // an SVIP man who is not in the club looks
        MaskClubDetailsActivity details = ClubEntryCheckTest.open(roomNo);

        Thread.sleep(550); // a tap at most every half second counts
        tap(details.findViewById(R.id.jum_clublist));
        settle();
        ClubListActivity ranking = next(details, ClubListActivity.class);
        settle();
        RecyclerView rows = ranking.findViewById(R.id.content_rv);
        // Without a measure and layout the RecyclerView has no children, and getChildAt would
        // return null. A 1000 by 2000 box fits the three rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("大贡献", name(rows, 0));
        assertEquals("总贡献值120", text(rows.getChildAt(0), R.id.tv_clubusercontribution));
        assertEquals("小贡献", name(rows, 1));
        // The owner gets no row from member here, and ranks below both contributors.
        assertEquals("会长", name(rows, 2));

        tap(rows.getChildAt(0).findViewById(R.id.rl_jumuserdetail));
        ActorUserInfosActivity profile = next(ranking, ActorUserInfosActivity.class);
        settle();
        assertEquals("大贡献", text(profile, R.id.tv_nickname));
    }

    /** What the server holds for a member who has contributed devote to the club. */
    private static void member(AppServer server, String roomNo, JSONObject user, int devote) {
        // userIdentity 1 matches what an ordinary joined member carries in the other tests.
        // devoteValue is the figure the ranking sorts by and prints after 总贡献值.
        server.store().table("roomUser").add(row("roomNo", roomNo, "userId", user.getIntValue("t_id"), "userIdentity", 1,
                "devoteValue", devote));
    }

    private static String name(RecyclerView rows, int index) {
        return text(rows.getChildAt(index), R.id.tv_clubusername);
    }
}
