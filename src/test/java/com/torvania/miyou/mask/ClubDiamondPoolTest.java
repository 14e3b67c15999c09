/*
 * Builds a club with one recorded gift on the AppServer test server, then walks the path a viewer
 * takes: the owner's mask profile, the first club in its list, the club's details and its diamond
 * pool page. Each screen is picked up with next from the screen that started it. settle lets
 * pending work finish before views are read. The assertions compare the pool's header, total and
 * first row with that single gift.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.activity.ClubDiamondPoolActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user opens the club from its owner's mask profile and sees this month's diamond pool: the gift given in the club, and the totals. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ClubDiamondPoolTest {

    @Test
    public void clubPageShowsTheMonthsIncomeFromGiftsGivenInTheClub() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000151", "老钱", 1, true);
        String roomNo = Club.club(server, owner, "爵士乐迷");
        JSONObject fan = Club.user(server, "13900000152", "小乐", 1, true);
        // The gift row is written straight into the server's giftRecord table, from the fan to the
        // owner, with 20 gold and the club's room number. This 20 is what the header, the total
        // and the list row are each expected to report.
        JSONObject gift = server.store().table("giftRecord").add(row("userId", fan.getIntValue("t_id"),
                "coverUserId", owner.getIntValue("t_id"), "gold", 20, "roomNo", roomNo)); // as the wallet records a gift given in the club's chat
        Club.user(server, "13900000153", "小看", 1, true); // someone who finds the club on its owner's profile
        // A stored position is saved before the profile is built, so the profile starts with
        // coordinates already in its preferences.
        UserPrefs.saveCodeLocation(RuntimeEnvironment.getApplication(), "30.25", "120.16");

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), MaskUserInfoActivity.class)
                .putExtra(MaskUserInfoActivity.PARAM_TYPE_USER_ID, owner.getString("t_id"));
        MaskUserInfoActivity info = Robolectric.buildActivity(MaskUserInfoActivity.class, profile).setup().get();
        settle();
        RecyclerView clubs = info.findViewById(R.id.rv_club);
        waitFor("the owner's clubs show", () -> !((BaseQuickAdapter) clubs.getAdapter()).getData().isEmpty());
        // Under Robolectric a RecyclerView creates no view holders until it is measured and laid
        // out, so findViewHolderForAdapterPosition(0) would return null. Laying it out in a 1080
        // by 1920 box gives row 0 a view to tap.
        clubs.measure(0, 0);
        clubs.layout(0, 0, 1080, 1920);
        tap(clubs.findViewHolderForAdapterPosition(0).itemView);
        MaskClubDetailsActivity club = next(info, MaskClubDetailsActivity.class);
        settle();
        tap(club.findViewById(R.id.tv_club_diamondPool));
        settle();
        ClubDiamondPoolActivity pool = next(club, ClubDiamondPoolActivity.class);
        settle();

        // The same 20 appears in three formats: with two decimals in the header beside a zero
        // spending, with one decimal and a plus sign in the total, and as a plain integer with a
        // plus sign in the gift row.
        assertEquals("支出0.00钻  收入20.00钻", text(pool, R.id.tv_groupspendingorincome));
        assertEquals("+20.0钻", text(pool, R.id.tv_group_totalrevenue));
        RecyclerView list = pool.findViewById(R.id.content_rv);
        waitFor("the gift shows", () -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小乐", text(row, R.id.tv_group_name));
        assertEquals("+20", text(row, R.id.tv_group_value));
    }
}
