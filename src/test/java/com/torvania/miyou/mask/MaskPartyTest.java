/*
 * Exercises the party flows end to end against an in-process AppServer and the IM group manager,
 * switching the signed-in user with Club.signIn between steps. party() seeds a party row, gives it
 * chatRoomNo 300000 plus its id, creates the matching IM group and leaves the owner signed in, so
 * tests create or sign in the acting user afterwards. partyList() walks from the main screen's
 * find page to the party list and opens the first party; which details screen then starts depends
 * on whether the signed-in user made that party. Store rows are live, so checks on a row fetched
 * earlier see the server's later updates.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.installApp;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.fragment.replace.mask.MaskFindFragment;
import com.torvania.miyou.fragment.replace.mask.MyNewPartyDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.NewPartyListFragment;
import com.torvania.miyou.fragment.replace.mask.PartyListActivity;
import com.torvania.miyou.fragment.replace.mask.PushPartyActivity;
import com.torvania.miyou.fragment.replace.mask.UserNewPartyDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.Calendar;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A VIP publishes a party and its group chat is made (only a VIP who agrees to the rules gets the form); from the mask "find" page a user signs up anonymously, the creator picks him, and he joins the party's group chat; a user reports a party's creator. */
@RunWith(RobolectricTestRunner.class)
public class MaskPartyTest {

    @Test
    public void aUserSignsUpTheCreatorPicksHimAndHeJoinsTheGroup() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000211", "老唐", 1, true);
        JSONObject party = party(server, owner, "周五桌游夜");
        JSONObject him = Club.user(server, "13900000212", "小葛", 1, true);

        // With him signed in, the first party opens the visitor's details screen.
        UserNewPartyDetailsActivity details = next(partyList(), UserNewPartyDetailsActivity.class);
        settle();
        // Applying passes through two dialogs: the first is confirmed as it stands, and the second
        // takes the anonymous tick before its confirm.
        tap(details.findViewById(R.id.btn_apply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_xy_checked)); // sign up anonymously
        tap(confirm.findViewById(R.id.btn_sure));
        settle();
        JSONObject enroll = server.store().table("enroll").first(Table.eq("userId", him.getIntValue("t_id")));
        assertEquals(party.getIntValue("id"), enroll.getIntValue("partyId"));
        // releaseMethod 1 records the anonymous sign-up ticked above.
        assertEquals(1, enroll.getIntValue("releaseMethod"));
        // Until the creator accepts him, the join-group button stays hidden.
        assertEquals(View.GONE, details.findViewById(R.id.btn_joingroup).getVisibility());

        // Signed in as the creator, the same list entry opens the owner's details screen instead.
        Club.signIn(owner);
        MyNewPartyDetailsActivity mine = next(partyList(), MyNewPartyDetailsActivity.class);
        settle();
        // btn_sure is tapped once before the first enrollee's checkbox is ticked and once after;
        // accept is checked after the second tap settles.
        tap(mine.findViewById(R.id.btn_sure));
        RecyclerView enrolled = mine.findViewById(R.id.rv_content);
        tap(Club.row(enrolled, 0).findViewById(R.id.cb_apply));
        Thread.sleep(550);
        tap(mine.findViewById(R.id.btn_sure));
        settle();
        // enroll was fetched before the owner acted, and it shows accept 1 only because store rows
        // are live.
        assertEquals(1, enroll.getIntValue("accept"));

        Club.signIn(him);
        details = next(partyList(), UserNewPartyDetailsActivity.class);
        settle();
        // Once he is accepted, the join button shows, and tapping it puts him in the IM group
        // whose ID is the party's chatRoomNo.
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_joingroup).getVisibility());
        tap(details.findViewById(R.id.btn_joingroup));
        settle();
        assertTrue("he is in the party's group", Club.imGroups().contains(party.getString("chatRoomNo")));
    }

    @Test
    public void aVipPublishesAPartyAndItsGroupChatIsMade() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900000215", "小宁", 0, true);
        PushPartyActivity push = Robolectric.buildActivity(PushPartyActivity.class).setup().get();
        ((EditText) push.findViewById(R.id.et_party_theme)).setText("湖边野餐");
        ((EditText) push.findViewById(R.id.et_des)).setText("带上野餐垫");
        // With only the theme and description filled, publishing is refused with a toast.
        tap(push.findViewById(R.id.btn_push));
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());

        tap(push.findViewById(R.id.rl_start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Moving the year wheel one step on puts the start time in next year; partyStartTime
        // checks this below.
        nextYear(picker);
        tap(picker.findViewById(R.id.tv_sure));
        // The location row starts GroupAddressActivity for a result, and the test answers it
        // directly with a PoiBean under choose_position instead of running that screen.
        tap(push.findViewById(R.id.rl_location));
        Intent where = Shadows.shadowOf(push).getNextStartedActivity();
        assertEquals(GroupAddressActivity.class.getName(), where.getComponent().getClassName());
        PoiBean place = new PoiBean();
        place.title = "湖滨公园";
        place.addCity = "杭州";
        place.latitude = 30.26;
        place.longitude = 120.16;
        Shadows.shadowOf(push).receiveResult(where, Activity.RESULT_OK, new Intent().putExtra("choose_position", place));
        // One tap on the people stepper makes partyNo read 3.
        tap(push.findViewById(R.id.btn_people_add));
        tap(push.findViewById(R.id.btn_push));
        settle();

        JSONObject party = server.store().table("party").first(Table.eq("createUser", me.getIntValue("t_id")));
        assertEquals("湖边野餐", party.getString("partyName"));
        // partyAddress joins addCity and title with a middle dot, so 杭州 and 湖滨公园 give 杭州·湖滨公园.
        assertEquals("杭州·湖滨公园", party.getString("partyAddress"));
        assertEquals("3", party.getString("partyNo"));
        // No type is picked, so partyType holds the form's default.
        assertEquals("组局", party.getString("partyType"));
        // Only the year is checked, so the test does not depend on which day or time the picker
        // holds.
        assertTrue(party.getString("partyStartTime").startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        assertTrue("the party's group chat is made with her in it", Club.imGroups().contains(party.getString("chatRoomNo")));
        assertTrue(push.isFinishing());
    }

    @Test
    public void aUserReportsThePartysCreator() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000216", "老骆", 1, true);
        JSONObject party = party(server, owner, "深夜烧烤");
        JSONObject him = Club.user(server, "13900000217", "小冉", 1, true);
        // Opens the visitor's details screen directly by partyId instead of through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserNewPartyDetailsActivity.class).putExtra("partyId", party.getIntValue("id"));
        UserNewPartyDetailsActivity details = Robolectric.buildActivity(UserNewPartyDetailsActivity.class, intent).setup().get();
        settle();
        tap(details.findViewById(R.id.iv_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report));
        ReportActivity report = next(details, ReportActivity.class);
        // Picks the reason at position 2, which is the third in the list.
        tap(Club.row(report.findViewById(R.id.reason_rcv), 2));
        tap(report.findViewById(R.id.report_tv));
        settle();
        JSONObject complaint = server.store().table("complaint").first(Table.eq("userId", him.getIntValue("t_id")));
        assertNotNull(complaint);
        assertEquals("the report names the creator", owner.getIntValue("t_id"), complaint.getIntValue("coverUserId"));
    }

    /** Turns the picker's year wheel one year on, as a swipe would. */
    public static void nextYear(Dialog picker) throws Exception {
        // Takes the first NumberPicker that Screens.first finds under the dialog's window, and
        // relies on that being the year wheel.
        NumberPicker year = Screens.first(picker.getWindow().getDecorView(), NumberPicker.class);
        int was = year.getValue();
        // NumberPicker.setValue moves the wheel without calling its change listener. So the
        // listener is read from the private field and called by hand with the old and new values,
        // as a user's scroll would.
        year.setValue(was + 1);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(year)).onValueChange(year, was, was + 1);
    }

    @Test
    public void onlyAVipWhoAgreesToTheRulesGetsThePublishForm() throws Exception {
        AppServer server = AppServer.start();
        // The user made with false still gets a dialog, but it is not the rules dialog, because it
        // has no tv_xy_checked.
        Club.user(server, "13900000213", "小郝", 1, false);
        PartyListActivity list = Robolectric.buildActivity(PartyListActivity.class).setup().get();
        settle();
        tap(list.findViewById(R.id.btn_push_party));
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.tv_xy_checked));

        Club.user(server, "13900000214", "小邬", 1, true);
        // A new list screen is built for the second user before the same tap is repeated.
        list = Robolectric.buildActivity(PartyListActivity.class).setup().get();
        settle();
        tap(list.findViewById(R.id.btn_push_party));
        Dialog rules = ShadowDialog.getLatestDialog();
        // Confirming without the rules box ticked is refused with a toast; after the tick, the
        // same confirm starts the publish form.
        tap(rules.findViewById(R.id.btn_sure));
        assertEquals("请认真阅读聚会须知", ShadowToast.getTextOfLatestToast());
        tap(rules.findViewById(R.id.tv_xy_checked));
        tap(rules.findViewById(R.id.btn_sure));
        next(list, PushPartyActivity.class);
    }

    /** A party published while its group's party list is open shows up once the list is told to refresh. */
    @Test
    public void thePartyListReloadsWhenAPartyIsPublished() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000218", "老祁", 1, true);
        // The list is opened for this group by passing the party's chatRoomNo as group_id.
        String group = party(server, owner, "周五桌游夜").getString("chatRoomNo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyListActivity.class).putExtra("group_id", group);
        PartyListActivity list = Robolectric.buildActivity(PartyListActivity.class, intent).setup().get();
        settle();
        RecyclerView shown = parties(list);
        waitFor("the party is listed", () -> shown.getAdapter().getItemCount() == 1);
        // party() gives each party its own chatRoomNo, so the second party is moved into the first
        // one's group by overwriting the live row. Its own IM group is left unused.
        party(server, owner, "周六爬山").put("chatRoomNo", group); // a second party of the same group
        // The party_list_refresh message makes the open list reload, and waitFor polls until the
        // adapter holds both parties.
        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
        waitFor("the new party is listed", () -> shown.getAdapter().getItemCount() == 2);
    }

    /** A phone whose only map app is Tencent Maps: the creator's tap on the party's address offers it. */
    @Test
    public void theAddressOffersTencentMapsWhenItIsTheOnlyMapApp() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000215", "老孟", 1, true);
        party(server, owner, "周日徒步");
        // Registers com.tencent.map as an installed package before the screen opens.
        installApp("com.tencent.map");
        MyNewPartyDetailsActivity mine = next(partyList(), MyNewPartyDetailsActivity.class);
        settle();
        tap(mine.findViewById(R.id.tv_address));
        assertTrue("the map apps are offered", ShadowDialog.getLatestDialog() instanceof MapAppDialog);
    }

    /** The mask "find" page's party entry, then the first party of the sign-up list; returns the list screen. */
    private static PartyListActivity partyList() throws Exception {
        // The find fragment is added into fl_main_content with commitNow, so its view exists
        // before tv_party is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaskFindFragment find = new MaskFindFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, find).commitNow();
        settle();
        tap(find.getView().findViewById(R.id.tv_party));
        PartyListActivity list = next(main, PartyListActivity.class);
        settle();
        RecyclerView shown = parties(list);
        // Waits for the list to load, then checks that the first row shows the content party()
        // gives every party, so such a party must exist.
        waitFor("the party is listed", () -> shown.getAdapter().getItemCount() > 0);
        assertEquals("带上好心情", text(Club.row(shown, 0), R.id.tv_partcontent));
        // Tapping row 0 starts a details screen, which callers collect with next(list, ...).
        tap(Club.row(shown, 0).findViewById(R.id.rl_jumppartyydetail));
        return list;
    }

    /** The party list screen's list of parties. */
    private static RecyclerView parties(PartyListActivity list) {
        RecyclerView parties = null;
        // Scans every fragment on the list screen. If more than one is a NewPartyListFragment, the
        // last one's list wins; if none is, the assertion fails.
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewPartyListFragment) {
                parties = f.getView().findViewById(R.id.content_rv);
            }
        }
        assertNotNull(parties);
        return parties;
    }

    /** A party the owner published from the mask party list (imType 3), with its group chat. */
    private static JSONObject party(AppServer server, JSONObject owner, String name) {
        JSONObject p = new JSONObject();
        p.put("createUser", owner.getIntValue("t_id"));
        p.put("partyName", name);
        p.put("partyContent", "带上好心情");
        p.put("partyAddress", "杭州·湖滨银泰");
        p.put("partyStartTime", "2026-12-31 19:00");
        p.put("partyNo", "4");
        p.put("partyType", "游戏");
        p.put("partyGold", "0");
        p.put("imType", 3);
        p.put("lat", "30.25");
        p.put("lng", "120.16");
        p.put("status", 0);
        // The row is added first so the store gives it an id, and chatRoomNo is derived from that
        // id afterwards: id 1 gives 300001.
        server.store().table("party", "partyId").add(p);
        p.put("chatRoomNo", String.valueOf(300000 + p.getIntValue("id")));
        // The owner is signed in before the IM group is made and is still signed in when this
        // returns.
        Club.signIn(owner);
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.setGroupID(p.getString("chatRoomNo"));
        group.setGroupType("Meeting");
        group.setGroupName(name);
        // Makes a Meeting-type IM group whose ID is chatRoomNo and whose name is the party name,
        // with no success or failure callbacks.
        V2TIMManager.getGroupManager().createGroup(group, null, null);
        return p;
    }
}
