package com.torvania.miyou.party;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static com.torvania.miyou.account.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.activity.BarsPartyActivity;
import com.torvania.miyou.fragment.replace.activity.MyBarsPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.UserBarsPartyDetailsActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** b39: a bar party in the party hall; a user enrols from its page, and its creator picks him from "my parties". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BarsPartyTest {

    @Test
    public void aUserEnrolsInABarPartyAndTheCreatorPicksHim() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Screens.savedLogin(server, "13900000158", "老马");
        JSONObject party = Parties.party(server, owner, "partyName", "酒吧狂欢夜", "partyNo", "2", "partyType", "蹦迪", "partyAddress", "南山路",
                "partyStartTime", "2030-12-30 20:00", "kind", "bar");
        JSONObject him = Screens.savedLogin(server, "13900000159", "小包");

        BarsPartyActivity hall = Robolectric.buildActivity(BarsPartyActivity.class).setup().get();
        View row = rowOf(hall, 0, "酒吧狂欢夜");
        tap(row);
        UserBarsPartyDetailsActivity details = next(hall, UserBarsPartyDetailsActivity.class);
        settle();
        tap(details.findViewById(R.id.btn_apply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle();
        JSONObject enroll = Parties.enrolment(server, him, party);

        Screens.signIn(owner);
        BarsPartyActivity mine = Robolectric.buildActivity(BarsPartyActivity.class).setup().get();
        tap(rowOf(mine, 1, "酒吧狂欢夜"));
        MyBarsPartyDetailsActivity pick = next(mine, MyBarsPartyDetailsActivity.class);
        Parties.pick(pick, "小包");
        assertEquals(1, enroll.getIntValue("accept"));
    }

    /** The row showing the text in the tab's list (0 the party hall, 1 my parties). */
    public static View rowOf(FragmentActivity screen, int tab, String text) throws InterruptedException {
        View pager = screen.findViewById(R.id.content_vp) != null ? screen.findViewById(R.id.content_vp) : screen.findViewById(R.id.viewPager);
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(tab);
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the list shows " + text, () -> {
            Fragment f = screen.getSupportFragmentManager().getFragments().size() > tab ? screen.getSupportFragmentManager().getFragments().get(tab) : null;
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.content_rv);
            return list[0] != null && withText(list[0], text) != null;
        });
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        for (int i = 0; i < list[0].getAdapter().getItemCount(); i++) {
            View row = list[0].findViewHolderForAdapterPosition(i).itemView;
            if (withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }
}
