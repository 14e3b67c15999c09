/*
 * Walks a bar party from the creator's publishing form, through a second user's enrolment, to the
 * creator accepting him, using Robolectric screens and an in-process AppServer. Users switch with
 * Screens.signIn between the phases, and a fresh BarsPartyActivity is built after each switch so
 * its lists load for the signed-in user. Sub-forms that return results are driven by hand: the
 * child screen is filled and saved, then its result intent is fed to the parent with
 * receiveResult. rowOf links the phases by finding a party's row by text: tab 0 for the hall, tab
 * 1 for the creator's own parties.
 */
package com.torvania.miyou.party;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static com.torvania.miyou.account.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.activity.BarsPartyActivity;
import com.torvania.miyou.fragment.replace.activity.MyBarsPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.PushBarsPartyActivity;
import com.torvania.miyou.fragment.replace.activity.UserBarsPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepFourActivity;
import com.torvania.miyou.fragment.replace.mask.MaskPushPartyInfoActivity;
import com.torvania.miyou.mask.MaskPartyTest;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** A bar party is published and shows in the party hall; a user enrols from its page, and its creator picks him from "my parties". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BarsPartyTest {

    @Test
    public void aPublishedBarPartyIsListedAUserEnrolsAndTheCreatorPicksHim() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Screens.savedLogin(server, "13900000158", "老马");
        JSONObject him = Screens.savedLogin(server, "13900000159", "小包");
        // The owner is signed in so the party is created under his id, which is how the stored row
        // is found afterwards.
        Screens.signIn(owner);
        BarsPartyActivity posted = Robolectric.buildActivity(BarsPartyActivity.class).setup().get();
        tap(posted.findViewById(R.id.btn_push_party));
        PushBarsPartyActivity push = next(posted, PushBarsPartyActivity.class);
        answer(push, R.id.rl_theme, "酒吧狂欢夜");
        answer(push, R.id.rl_location, "南山路");
        tap(push.findViewById(R.id.rl_reward));
        CreateClubStepFourActivity gift = next(push, CreateClubStepFourActivity.class);
        tap(gift.findViewById(R.id.btn_sure)); // 20 diamonds, picked first
        // Robolectric does not pass results between activities by itself, so the gift screen's
        // result intent is handed to the push form here, as answer() does for the text fields.
        Shadows.shadowOf(push).receiveResult(gift.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(gift).getResultIntent());
        tap(push.findViewById(R.id.rl_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        MaskPartyTest.nextYear(picker); // the wheels open at now, which the form refuses
        tap(withText(picker.getWindow().getDecorView(), "确定"));
        ((EditText) push.findViewById(R.id.et_des)).setText("不醉不归");
        tap(push.findViewById(R.id.btn_push));
        settle();
        // The reward is stored as the string 20, and the start time must begin with next year,
        // matching the picker having been moved a year ahead.
        JSONObject party = server.store().table("party").first(Table.eq("createUser", owner.getIntValue("t_id")));
        assertEquals("南山路", party.getString("partyAddress"));
        assertEquals("20", party.getString("partyGold"));
        assertTrue(party.getString("partyStartTime").startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        assertTrue(push.isFinishing());
        // The creator's own hall tab must list the new party; rowOf fails if no row shows the
        // theme.
        rowOf(posted, 0, "酒吧狂欢夜");

        Screens.signIn(him);
        BarsPartyActivity hall = Robolectric.buildActivity(BarsPartyActivity.class).setup().get();
        View row = rowOf(hall, 0, "酒吧狂欢夜");
        tap(row);
        UserBarsPartyDetailsActivity details = next(hall, UserBarsPartyDetailsActivity.class);
        settle();
        tap(details.findViewById(R.id.btn_apply));
        // The apply button opens a confirmation dialog, and its sure button sends the enrolment.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle();
        // The enrolment of this user for this party is fetched now and read again after the pick,
        // where its accept flag must be 1.
        JSONObject enroll = Parties.enrolment(server, him, party);

        Screens.signIn(owner);
        BarsPartyActivity mine = Robolectric.buildActivity(BarsPartyActivity.class).setup().get();
        // Tab 1 lists the creator's own parties; its row opens the details screen where applicants
        // are picked.
        tap(rowOf(mine, 1, "酒吧狂欢夜"));
        MyBarsPartyDetailsActivity pick = next(mine, MyBarsPartyDetailsActivity.class);
        Parties.pick(pick, "小包");
        assertEquals(1, enroll.getIntValue("accept"));
    }

    /** Types the text into the form the field opens and hands it back to the party form. */
    private static void answer(PushBarsPartyActivity push, int field, String text) throws InterruptedException {
        // Each text field opens the same info form, and its saved result only reaches the party
        // form through receiveResult.
        tap(push.findViewById(field));
        MaskPushPartyInfoActivity form = next(push, MaskPushPartyInfoActivity.class);
        ((EditText) form.findViewById(R.id.et_des)).setText(text);
        tap(form.findViewById(R.id.tv_save));
        Shadows.shadowOf(push).receiveResult(form.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(form).getResultIntent());
    }

    /** The row showing the text in the tab's list (0 the party hall, 1 my parties). */
    public static View rowOf(FragmentActivity screen, int tab, String text) throws InterruptedException {
        // The party screen's pager may carry either id, so both are tried before switching it to
        // the requested tab.
        View pager = screen.findViewById(R.id.content_vp) != null ? screen.findViewById(R.id.content_vp) : screen.findViewById(R.id.viewPager);
        ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(tab);
        // A one-element array carries the list out of the lambda, which may only capture
        // effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the list shows " + text, () -> {
            java.util.List<RecyclerView> lists = new java.util.ArrayList<>(); // the tabs' lists, in tab order (other fragments left out)
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getView().findViewById(R.id.content_rv) != null) {
                    lists.add(f.getView().findViewById(R.id.content_rv));
                }
            }
            // Lists are matched to tabs by their order among fragments that hold a content_rv, so
            // tab 0 is the first such fragment; waitFor keeps polling until that list exists and
            // shows the text.
            list[0] = lists.size() > tab ? lists.get(tab) : null;
            return list[0] != null && withText(list[0], text) != null;
        });
        // Measuring with unspecified specs and laying out at 1080 by 1920 binds the rows, so view
        // holders can be fetched by adapter position.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        for (int i = 0; i < list[0].getAdapter().getItemCount(); i++) {
            View row = list[0].findViewHolderForAdapterPosition(i).itemView;
            if (withText(row, text) != null) {
                return row;
            }
        }
        // Reached when the text was found in the list as a whole but in none of the bound rows.
        throw new AssertionError("no row shows " + text);
    }
}
