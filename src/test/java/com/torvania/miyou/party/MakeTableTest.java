/*
 * Walks one club's make-a-table activity through three signed-in sessions on a single in-process
 * server. The owner publishes from MakeTableActivity through PushClubPartyActivity, and the party
 * row is read back from the server store. A member then opens the same club screen and enrols
 * through UserPartyDetailsActivity. The owner reopens the screen, checks that a bar party of his
 * is kept out of the club's list, and accepts the member. The party and enrolment objects taken
 * from the store earlier are the ones checked later, so the steps must run in this order.
 */
package com.torvania.miyou.party;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.fragment.replace.activity.MakeTableActivity;
import com.torvania.miyou.fragment.replace.activity.PushClubPartyActivity;
import com.torvania.miyou.fragment.replace.mask.MyPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.UserPartyDetailsActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.mask.MaskPartyTest;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** A club's make-a-table activities: its owner publishes one, a member enrols in one from the activity hall, the publisher accepts him from "my activities". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MakeTableTest {

    @Test
    public void anActivityPublishedIsListedAMemberEnrolsAndThePublisherAcceptsHim() throws Exception {
        // Every user, the club, the parties and the enrolments live on this one server, so the
        // later sessions see what the earlier ones wrote.
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000160", "老唐", 1, true);
        String clubId = Club.club(server, owner, "桌游俱乐部");
        JSONObject him = Club.user(server, "13900000161", "小柯", 1, true);
        // The signed-in user is switched before each open(), because each session builds a fresh
        // MakeTableActivity as that user.
        Club.signIn(owner);
        MakeTableActivity posted = open(clubId);
        tap(posted.findViewById(R.id.btn_push_party));
        PushClubPartyActivity push = next(posted, PushClubPartyActivity.class);
        ((EditText) push.findViewById(R.id.et_party_theme)).setText("周五剧本杀");
        // The start-time picker is moved a year ahead and confirmed, which the year check on the
        // stored row relies on.
        tap(push.findViewById(R.id.rl_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        MaskPartyTest.nextYear(picker);
        tap(picker.findViewById(R.id.tv_sure));
        tap(push.findViewById(R.id.rl_location));
        // Tapping the location row only starts GroupAddressActivity. The test never runs that
        // screen and instead feeds its reply back below, a RESULT_OK carrying a PoiBean under
        // "choose_position".
        Intent where = Shadows.shadowOf(push).getNextStartedActivity();
        assertEquals(GroupAddressActivity.class.getName(), where.getComponent().getClassName());
        PoiBean place = new PoiBean();
        place.title = "文三路";
        Shadows.shadowOf(push).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("choose_position", place));
        ((EditText) push.findViewById(R.id.et_des)).setText("六人本");
        tap(push.findViewById(R.id.btn_push));
        // The publish request must finish before the store is queried, or the query below finds no
        // row.
        settle();
        // At this point the owner has created only this party, so the first row matching his t_id
        // is the one just published.
        JSONObject party = server.store().table("party").first(Table.eq("createUser", owner.getIntValue("t_id")));
        assertEquals(clubId, party.getString("chatRoomNo"));
        // The stored start must begin with next year's number. For a run in year Y, the picker was
        // moved to Y+1 and the check compares against the string of Y+1.
        assertTrue(party.getString("partyStartTime").startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        assertTrue(push.isFinishing());
        // The publisher's own screen, still open, must now show the new theme at position 0.
        BarsPartyTest.rowOf(posted, 0, "周五剧本杀");

        Club.signIn(him);
        MakeTableActivity hall = open(clubId);
        tap(BarsPartyTest.rowOf(hall, 0, "周五剧本杀"));
        UserPartyDetailsActivity details = next(hall, UserPartyDetailsActivity.class);
        settle();
        tap(details.findViewById(R.id.btn_apply));
        // Applying raises two dialogs in turn, and each one's sure button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle();
        // This also asserts that the enrolment's partyId equals the published party's id.
        JSONObject enroll = Parties.enrolment(server, him, party);

        Parties.party(server, owner, "partyName", "酒吧夜场", "partyType", "小酌", "kind", "bar"); // his bar party (app/addBarParty) is not the club's
        Club.signIn(owner);
        MakeTableActivity mine = open(clubId);
        // Here the row is looked up with 1, where the member's hall used 0.
        View mineRow = BarsPartyTest.rowOf(mine, 1, "周五剧本杀");
        // The search runs over the row's parent, so a null means no row of that list shows the bar
        // party's name.
        assertNull("only the club's activities", Screens.withText((View) mineRow.getParent(), "酒吧夜场"));
        tap(mineRow);
        MyPartyDetailsActivity pick = next(mine, MyPartyDetailsActivity.class);
        // Parties.pick waits for the member's enrolment to show, ticks the first row and confirms.
        Parties.pick(pick, "小柯");
        // The enrolment object fetched before the pick is read again here and is expected to show
        // accept 1.
        assertEquals(1, enroll.getIntValue("accept"));
    }

    /** The club's make-a-table screen, as the club's page opens it. */
    private static MakeTableActivity open(String clubId) {
        // The club id travels as the "clubId" extra. It is the only input the screen gets here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeTableActivity.class).putExtra("clubId", clubId);
        // setup() takes the activity through create, start and resume, so its list requests have
        // already been sent when it is returned.
        return Robolectric.buildActivity(MakeTableActivity.class, intent).setup().get();
    }
}
