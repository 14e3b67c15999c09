/*
 * Seeds a party row straight into the store, builds the MaskPartyBean a party list would pass, and
 * opens both detail screens with it through open. The user screen checks the call permission
 * request and a sign-up confirmed twice. After Club.signIn switches to the creator, the creator
 * screen lists the sign-up and accepts it with a checkbox and the confirm button.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskPartyBean;
import com.torvania.miyou.fragment.replace.mask.MyPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.UserPartyDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Older party API (its list screens have no starter in the code): a user signs up for a party and its creator picks him. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPartyTest {

    @Test
    public void aUserSignsUpAndTheCreatorPicksHim() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000261", "老严", 1, true);
        JSONObject party = server.store().table("party", "partyId").add(row("createUser", owner.getIntValue("t_id"), "partyName", "江边夜钓",
                "partyNo", "2"));
        MaskPartyBean bean = new MaskPartyBean(); // as the party list hands it over
        // The bean's ids and party number mirror the seeded row, so both screens address the same
        // party.
        bean.t_id = party.getIntValue("id");
        bean.t_userId = owner.getString("t_id");
        bean.t_party_name = "江边夜钓";
        bean.t_party_no = 2;
        bean.t_party_start_time = "2026-12-30 20:00";
        bean.t_party_address = "钱塘江边";
        bean.t_party_type = "小聚";
        JSONObject him = Club.user(server, "13900000262", "小史", 1, true);

        UserPartyDetailsActivity details = open(UserPartyDetailsActivity.class, bean);
        tap(details.findViewById(R.id.iv_more));
        // Calling from the more dialog requests CALL_PHONE; only that request is checked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_call));
        assertArrayEquals("calling asks for the call permission", new String[]{Manifest.permission.CALL_PHONE},
                Shadows.shadowOf(details).getLastRequestedPermission().requestedPermissions);
        tap(details.findViewById(R.id.btn_apply));
        // Taps the sure button of the latest dialog twice; the second lookup takes whatever dialog
        // the first tap leaves showing.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle();
        JSONObject enroll = server.store().table("enroll").first(Table.eq("userId", him.getIntValue("t_id")));
        assertEquals(party.getIntValue("id"), enroll.getIntValue("partyId"));
        assertFalse("signed up once", details.findViewById(R.id.btn_apply).isEnabled());
        assertEquals("已报名 1", text(details, R.id.tv_apply_num));

        Club.signIn(owner);
        MyPartyDetailsActivity mine = open(MyPartyDetailsActivity.class, bean);
        RecyclerView enrolled = mine.findViewById(R.id.rv_content);
        waitFor("his sign-up shows", () -> enrolled.getAdapter().getItemCount() == 1);
        assertEquals("小史", text(Club.row(enrolled, 0), R.id.tv_name));
        // A first confirm tap before any box is checked; acceptance is asserted only after the
        // second tap.
        tap(mine.findViewById(R.id.btn_sure));
        View box = Club.row(enrolled, 0).findViewById(R.id.cb_apply);
        // Clicks the checkbox directly with performClick instead of the tap helper.
        box.performClick();
        // Keeps the second confirm tap more than 500 ms after the first.
        Thread.sleep(550);
        tap(mine.findViewById(R.id.btn_sure));
        settle();
        // Reads the enroll object fetched before the creator acted, so the check depends on the
        // accept value showing on that same object.
        assertEquals(1, enroll.getIntValue("accept"));
    }

    private static <T extends Activity> T open(Class<T> screen, MaskPartyBean bean) throws InterruptedException {
        // putExtra with a MaskPartyBean compiles only because the bean is Serializable or
        // Parcelable; both screens get it under party_data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("party_data", bean);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Settles so each screen's first loads finish before the test reads it.
        settle();
        return activity;
    }
}
