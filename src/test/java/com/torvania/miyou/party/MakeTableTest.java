package com.torvania.miyou.party;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.activity.MakeTableActivity;
import com.torvania.miyou.fragment.replace.mask.MyPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.UserPartyDetailsActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** b40: a club's make-a-table activities: a member enrols in one from the activity hall, the publisher accepts him from "my activities". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MakeTableTest {

    @Test
    public void aMemberEnrolsAndThePublisherAcceptsHim() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000160", "老唐", 1, true);
        String clubId = Club.club(server, owner, "桌游俱乐部");
        JSONObject party = Parties.party(server, owner, "chatRoomNo", clubId, "partyName", "周五剧本杀", "partyNo", "2", "partyType", "小聚",
                "partyAddress", "文三路", "partyStartTime", "2030-12-30 20:00"); // as PushClubPartyActivity publishes it for the club
        JSONObject him = Club.user(server, "13900000161", "小柯", 1, true);

        MakeTableActivity hall = open(clubId);
        tap(BarsPartyTest.rowOf(hall, 0, "周五剧本杀"));
        UserPartyDetailsActivity details = next(hall, UserPartyDetailsActivity.class);
        settle();
        tap(details.findViewById(R.id.btn_apply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle();
        JSONObject enroll = Parties.enrolment(server, him, party);

        Club.signIn(owner);
        MakeTableActivity mine = open(clubId);
        tap(BarsPartyTest.rowOf(mine, 1, "周五剧本杀"));
        MyPartyDetailsActivity pick = next(mine, MyPartyDetailsActivity.class);
        Parties.pick(pick, "小柯");
        assertEquals(1, enroll.getIntValue("accept"));
    }

    /** The club's make-a-table screen, as the club's page opens it. */
    private static MakeTableActivity open(String clubId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeTableActivity.class).putExtra("clubId", clubId);
        return Robolectric.buildActivity(MakeTableActivity.class, intent).setup().get();
    }
}
