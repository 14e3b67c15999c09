/*
 * Seeds two clubs with the same owner, one with an extra member, and checks both tabs of the
 * merchants club screen and the ranking's join button. Fragment 0 is read as the camp list and
 * fragment 1 as the ranking, and the h1600dp qualifier gives the screen a tall height. After the
 * first join, ranking rows are found by name through Club.rowWith instead of by position.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MerchantsClubActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The merchants club: the camp lists the newest clubs first, the ranking the most crowded first, and a user joins one from the ranking; one that vets newcomers takes an application and still offers to join. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MerchantsClubTest {

    @Test
    public void campShowsNewestRankingShowsBiggestAndAUserJoins() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000164", "老白", 1, true);
        // 红酒商会 is made first and gets one member besides its owner. 咖啡商会 is made later with none,
        // so it heads the camp but comes second on the ranking.
        String big = Club.club(server, owner, "红酒商会");
        Club.joined(server, big, Club.user(server, "13900000165", "小江", 0, false));
        Club.club(server, owner, "咖啡商会");
        JSONObject me = Club.user(server, "13900000166", "小陆", 1, false);

        MerchantsClubActivity merchants = Robolectric.buildActivity(MerchantsClubActivity.class).setup().get();
        settle();
        RecyclerView camp = merchants.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.content_rv);
        RecyclerView ranking = merchants.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.content_rv);
        assertEquals("咖啡商会", name(camp, 0, R.id.tv_merchantsclubcamp_title));
        assertEquals("红酒商会", name(ranking, 0, R.id.tv_merchantsname));

        // Row 1 of the ranking is 咖啡商会, the smaller club, which he has not joined.
        View join = Club.row(ranking, 1).findViewById(R.id.btn_joingroup);
        assertEquals(View.VISIBLE, join.getVisibility());
        tap(join);
        settle();
        // The club's roomNo is looked up by its name to check his membership.
        String coffee = server.store().table("room").first(x -> "咖啡商会".equals(x.getString("roomName"))).getString("roomNo");
        assertNotNull("joined", Club.member(server, coffee, me));
        assertEquals(View.GONE, Club.rowWith(ranking, "咖啡商会").findViewById(R.id.btn_joingroup).getVisibility());

        // joinType 2 on the live room row makes 红酒商会 vet newcomers. Joining now only files an
        // application, reported by a toast, and the button stays.
        server.store().table("room").first(x -> big.equals(x.getString("roomNo"))).put("joinType", 2); // vets newcomers
        tap(Club.rowWith(ranking, "红酒商会").findViewById(R.id.btn_joingroup));
        settle();
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertNull("not yet a member", Club.member(server, big, me));
        assertEquals("still offers to join", View.VISIBLE, Club.rowWith(ranking, "红酒商会").findViewById(R.id.btn_joingroup).getVisibility());
    }

    private static String name(RecyclerView list, int position, int nameId) {
        // Returns the text of the given view in the row at that position.
        return ((TextView) Club.row(list, position).findViewById(nameId)).getText().toString();
    }
}
