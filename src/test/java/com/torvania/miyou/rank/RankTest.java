/*
 * Checks the two rank boards inside a RankGroupFragment placed in MainActivity. gift writes a
 * giftRecord row and a walletLog spend row with a back-dated time. The charm board is expected to
 * rank by gold received and the spending board by gold spent. Tapping the day tab limits the charm
 * board to today's gifts, and tapping the first-place face opens that user's profile. board finds
 * each board by its "type" argument.
 */
package com.torvania.miyou.rank;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.RankFragment;
import com.torvania.miyou.fragment.RankGroupFragment;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The charm board ranks by gifts received and the spending board by diamonds spent; a period tab narrows them, a face opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

    @Test
    public void charmAndSpendingBoards() throws Exception {
        AppServer server = AppServer.start();
        JSONObject rich = Screens.savedLogin(server, "13900000201", "大方哥");
        JSONObject star = Screens.savedLogin(server, "13900000202", "人气王");
        JSONObject fan = Screens.savedLogin(server, "13900000203", "小粉丝");
        // Totals over all time: 大方哥 receives 50 + 400 = 450 and 人气王 receives 300; 小粉丝 spends 450
        // and 大方哥 spends 300.
        gift(server, rich, star, 300, 0);
        gift(server, fan, rich, 50, 0);
        gift(server, fan, rich, 400, 3); // three days ago: only in the whole-time board
        Screens.savedLogin(server, "13900000204", "看榜的人");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RankGroupFragment ranks = new RankGroupFragment();
        // commitNow attaches the fragment at once, so its view and child boards exist before
        // settle and the lookups.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, ranks).commitNow();
        settle();
        assertEquals("no back button on the main screen", View.GONE, ranks.getView().findViewById(R.id.finish_btn).getVisibility());
        View charm = board(ranks, 0);
        View spending = board(ranks, 1);

        assertEquals("大方哥", text(charm, R.id.one_nick_tv)); // 450 received in all
        assertEquals("人气王", text(charm, R.id.two_nick_tv));
        assertEquals("450", text(charm, R.id.one_gold_tv));
        assertEquals("小粉丝", text(spending, R.id.one_nick_tv)); // 450 spent in all
        assertEquals("大方哥", text(spending, R.id.two_nick_tv));

        // Today only: 人气王 received 300 and 大方哥 50; the 400 from three days ago drops out.
        tap(charm.findViewById(R.id.day_tv));
        settle();
        assertEquals("人气王", text(charm, R.id.one_nick_tv));
        assertEquals("大方哥", text(charm, R.id.two_nick_tv));
        assertEquals("50", text(charm, R.id.two_gold_tv));

        tap(charm.findViewById(R.id.one_head_iv));
        ActorUserInfoActivity profile = next(main, ActorUserInfoActivity.class);
        // After the day tab, the first-place face belongs to 人气王, so its t_id must reach the
        // profile as actor_id.
        assertEquals(star.getIntValue("t_id"), profile.getIntent().getIntExtra("actor_id", 0));
    }

    /** What the server holds after giver sent receiver a gift worth gold diamonds, daysAgo days ago. */
    private static void gift(AppServer server, JSONObject giver, JSONObject receiver, int gold, int daysAgo) {
        // Back-dated by whole days; 3 days is 259,200,000 ms before now.
        long at = Store.nowMillis() - TimeUnit.DAYS.toMillis(daysAgo);
        server.store().table("giftRecord").add(row("userId", giver.getIntValue("t_id"), "coverUserId", receiver.getIntValue("t_id"),
                "gold", gold, "createTime", at));
        // The matching spend entry (changeType 1) that the spending board is expected to total.
        server.store().table("walletLog").add(row("userId", giver.getIntValue("t_id"), "value", gold, "changeType", 1, "createTime", at));
    }

    private static View board(RankGroupFragment ranks, int type) {
        for (Fragment f : ranks.getChildFragmentManager().getFragments()) {
            // The boards are told apart only by their "type" argument: 0 for charm and 1 for
            // spending, as the test calls it.
            if (f instanceof RankFragment && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        // Thrown as AssertionError, so a missing board fails the test rather than erroring inside
        // it.
        throw new AssertionError("no board of type " + type);
    }
}
