package com.torvania.miyou.party;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static com.torvania.miyou.account.Screens.withText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** What the party tests share: a party on the server, opening it from the Party tab, enrolments and picking them. */
public final class Parties {
    private Parties() {
    }

    /** A party of the creator's on the server, with these name/value pairs. */
    public static JSONObject party(AppServer server, JSONObject creator, Object... kv) {
        JSONObject party = Screens.row(kv);
        party.put("createUser", creator.getIntValue("t_id"));
        server.store().table("party", "partyId").add(party);
        return party;
    }

    /** Starts the app where the phone knows its place, opens the Party tab and the first party listed: gives the party's page. */
    static <T extends Activity> T openFirst(Class<T> page) throws InterruptedException {
        UserPrefs.saveCodeLocation(RuntimeEnvironment.getApplication(), "30.28", "120.13");
        MainActivity main = launch(R.id.fl_party);
        openedBesidesPermissionAsks(main);
        tap(Screens.shownAt(main.findViewById(R.id.content_rv), 0).findViewById(R.id.cd_jumbpartydetail));
        T opened = next(main, page);
        settle();
        return opened;
    }

    /** The server's enrolment of the user, checked to be in the party. */
    static JSONObject enrolment(AppServer server, JSONObject user, JSONObject party) {
        JSONObject enroll = server.store().table("enroll").first(Table.eq("userId", user.getIntValue("t_id")));
        assertEquals(party.getIntValue("id"), enroll.getIntValue("partyId"));
        return enroll;
    }

    /** On the creator's page of enrolments: waits for the user's, ticks it and confirms the pick. */
    static void pick(Activity page, String nickname) throws InterruptedException {
        RecyclerView enrolled = page.findViewById(R.id.rv_content);
        waitFor(nickname + "'s enrolment shows", () -> withText(enrolled, nickname) != null);
        tap(page.findViewById(R.id.btn_sure));
        enrolled.measure(0, 0);
        enrolled.layout(0, 0, 1080, 1920);
        enrolled.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_apply).performClick();
        Thread.sleep(550);
        tap(page.findViewById(R.id.btn_sure));
        settle();
    }

    /** Takes the screens the activity opened so far, skipping its asks for permissions (the party list asks for location); gives the first other one. */
    static Intent openedBesidesPermissionAsks(Activity activity) {
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() == null) {
            // a permission ask
        }
        return next;
    }
}
