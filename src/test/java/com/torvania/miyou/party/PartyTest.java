/*
 * Covers the Party tab's party flows on an in-process server. Publishing is gated by VIP status
 * and by agreeing to the rules. A guest applies and the creator accepts them, and taps made before
 * a party's details arrive do nothing. A search in the management screen clears the selection, and
 * the gift counter on the publish form behaves. A guest joins the party's IM group and chat room.
 * Most flows reach a party through Parties.openFirst, or build the activity directly with the ids
 * it needs as extras. The two static helpers at the end only pass through to Parties and Screens.
 */
package com.torvania.miyou.party;

import static com.torvania.miyou.account.Screens.installApp;
import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.PartyAllDetailActivity;
import com.torvania.miyou.activity.PartyMangementActivity;
import com.torvania.miyou.activity.PartyMyDetailActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.activity.PushNewpartyActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Parties from the Party tab: publishing, applying to a listed party, the creator accepting. The screen is tall enough for the lists to lay out a row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PartyTest {

    /**
     * Publishing from the Party tab: only a VIP gets the form, after agreeing to the rules, and a party without a title
     * is not sent. (A whole party can't be published: the start time goes through TimeUtils.formatTimeOfDay, whose
     * pattern the code hides.)
     */
    @Test
    public void partyTabPublishNeedsVipAndTheRulesAndATitle() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000031", "阿星");
        // With these values, the publish button gives a dialog that has no rules checkbox, which
        // the assertion below relies on.
        UserPrefs.saveVipStatus(RuntimeEnvironment.getApplication(), 1, 1);
        MainActivity main = launch(R.id.fl_party);
        tap(main.findViewById(R.id.iv_push_party));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNull("not a VIP: no rules to agree to", upgrade.findViewById(R.id.tv_xy_checked));
        upgrade.dismiss();

        UserPrefs.saveVipStatus(RuntimeEnvironment.getApplication(), 0, 1);
        // The user info held by AppManager is reset between the two taps, so the second tap starts
        // without what the first one left there.
        AppManager.getInstance().setUserInfo(null);
        tap(main.findViewById(R.id.iv_push_party));
        Dialog rules = ShadowDialog.getLatestDialog();
        // Confirming before the rules box is ticked only raises the toast. Any screens started are
        // all permission asks, so the helper returns null.
        tap(rules.findViewById(R.id.btn_sure));
        assertEquals("请认真阅读聚会须知", ShadowToast.getTextOfLatestToast());
        assertNull(Parties.openedBesidesPermissionAsks(main));
        // Once the box is ticked, the same confirm opens PushNewpartyActivity.
        tap(rules.findViewById(R.id.tv_xy_checked));
        tap(rules.findViewById(R.id.btn_sure));
        PushNewpartyActivity push = next(main, PushNewpartyActivity.class);
        settle();

        ((EditText) push.findViewById(R.id.et_pushparty_content)).setText("一起玩狼人杀");
        ((EditText) push.findViewById(R.id.et_pushparty_num)).setText("6");
        // A head count of 6 is kept as typed.
        assertEquals("a head count above 0 stays", "6", ((EditText) push.findViewById(R.id.et_pushparty_num)).getText().toString());
        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        tap(push.findViewById(R.id.btn_pushpartysure));
        settle();
        // A missing title stops the send with a toast, and no party row exists for the user
        // afterwards.
        assertEquals("请输入聚会标题", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().table("party").first(Table.eq("createUser", me.getIntValue("t_id"))));
    }

    @Test
    public void anotherUserAppliesAndTheCreatorAcceptsThem() throws Exception {
        AppServer server = AppServer.start();
        JSONObject creator = Screens.savedLogin(server, "13900000032", "阿月");
        JSONObject guest = Screens.savedLogin(server, "13900000033", "阿云");
        // This party has no lat or lng, which the address tap below runs into.
        JSONObject party = Parties.party(server, creator, "partyName", "湖边烧烤", "partyContent", "自带食材", "partyAddress", "西湖区",
                "partyStartTime", "2026-12-31 18:00", "week", "星期四", "partyNo", "6", "chatRoomNo", "P900", "imType", 3);
        // The guest's savedLogin came last and is the session the page opens under. The creator is
        // signed in again further down.
        PartyAllDetailActivity detail = Parties.openFirst(PartyAllDetailActivity.class);
        assertEquals("湖边烧烤", text(detail, R.id.tv_partydetail_title));
        // The date label is the date part of partyStartTime followed by the week field.
        assertTrue("its start", text(detail, R.id.tv_partydetail_dateandtime).startsWith("2026-12-31 星期四"));
        installApp("com.baidu.BaiduMap");
        tap(detail.findViewById(R.id.ly_address));
        // Even with a map app installed, a party without coordinates only raises this toast.
        assertEquals("a party with no coordinates", "没有找到相关坐标", ShadowToast.getTextOfLatestToast());
        // Applying asks for confirmation twice, in two dialogs one after the other.
        tap(detail.findViewById(R.id.btn_partyapply));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        settle();
        // The call also asserts that the enrolment belongs to this party.
        JSONObject enroll = Parties.enrolment(server, guest, party);

        Screens.signIn(creator);
        PartyMyDetailActivity mine = Parties.openFirst(PartyMyDetailActivity.class);
        tap(mine.findViewById(R.id.btn_partymanagement));
        // Choosing join people moves from the dialog to PartyMangementActivity.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_partymangement_choosejoinpeople));
        PartyMangementActivity manage = next(mine, PartyMangementActivity.class);
        settle();
        View applicant = Screens.shownAt(manage.findViewById(R.id.rv_joinpeople), 0);
        assertEquals("阿云", text(applicant, R.id.tv_name));
        // Ticking the applicant and then submitting should flip the stored enrolment's accept to
        // 1.
        tap(applicant);
        tap(manage.findViewById(R.id.tv_choosejoinpeople));
        settle();
        assertEquals("accepted", 1, enroll.getIntValue("accept"));
    }

    /** Report, or apply and confirm, before the party's details have come: nothing opens; once they come, report reports the creator. */
    @Test
    public void tapsBeforeTheDetailsComeWaitForThem() throws Exception {
        AppServer server = AppServer.start();
        JSONObject creator = Screens.savedLogin(server, "13900000041", "阿江");
        // A second login makes the viewer someone other than the creator, so the page shows apply
        // and report.
        Screens.savedLogin(server, "13900000042", "阿河");
        JSONObject party = Parties.party(server, creator, "partyName", "河边钓鱼", "partyStartTime", "2030-12-31 06:00", "partyNo", "6");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PartyAllDetailActivity.class).putExtra("partyId", party.getIntValue("id"));
        PartyAllDetailActivity detail = Robolectric.buildActivity(PartyAllDetailActivity.class, open).create().get(); // its details not let arrive
        // Report is tapped while the details are still pending, and no activity may start.
        detail.findViewById(R.id.iv_more).performClick();
        View report = ShadowDialog.getLatestDialog().findViewById(R.id.tv_report);
        report.performClick();
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
        detail.onClick(detail.findViewById(R.id.btn_partyapply)); // ButterKnife would drop a second tap before the frame runs
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // Without the details, confirming the apply gives no terms dialog.
        assertNull("no terms to confirm yet", ShadowDialog.getLatestDialog().findViewById(R.id.tv_xy_checked));
        // After settle() the details have arrived, and the same report view now starts the report
        // screen with the creator's t_id as actor_id.
        settle();
        report.performClick();
        assertEquals(creator.getIntValue("t_id"), Shadows.shadowOf(detail).getNextStartedActivity().getIntExtra("actor_id", 0));
    }

    @Test
    public void aSearchReloadsTheApplicantsUntickedAndTurnsSubmitOff() throws Exception {
        AppServer server = AppServer.start();
        JSONObject guest = Screens.savedLogin(server, "13900000036", "阿叶");
        JSONObject creator = Screens.savedLogin(server, "13900000037", "阿林");
        JSONObject party = Parties.party(server, creator, "partyName", "山顶看日出", "partyStartTime", "2030-12-31 05:00",
                "partyNo", "6", "chatRoomNo", "P902", "imType", 3);
        // The enrolment is put straight into the store with accept 0, so the management screen has
        // one applicant to list.
        server.store().table("enroll").add(Screens.row("partyId", party.getIntValue("id"), "userId", guest.getIntValue("t_id"),
                "accept", 0, "kind", "party", "releaseMethod", 1));

        // The management screen needs both the party id and the chat room number as extras.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PartyMangementActivity.class)
                .putExtra("partyId", party.getIntValue("id")).putExtra("chatRoomNo", "P902");
        PartyMangementActivity manage = Robolectric.buildActivity(PartyMangementActivity.class, open).setup().get();
        settle();
        // Ticking the applicant enables submit, the state the search is meant to undo.
        tap(Screens.shownAt(manage.findViewById(R.id.rv_joinpeople), 0));
        View submit = manage.findViewById(R.id.tv_choosejoinpeople);
        assertTrue(submit.isEnabled());
        ((EditText) manage.findViewById(R.id.search_et)).setText("阿");
        settle();
        assertFalse("the reloaded row is not ticked", submit.isEnabled());
    }

    @Test
    public void plusTappedBeforeAGiftIsChosenCountsNoGift() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000038", "阿松");
        PushNewpartyActivity push = Robolectric.buildActivity(PushNewpartyActivity.class).setup().get();
        settle();
        // Before a gift is chosen, two taps on plus leave the count at "0".
        tap(push.findViewById(R.id.iv_add));
        tap(push.findViewById(R.id.iv_add));
        assertEquals("0", text(push, R.id.tv_showgift_num));
        tap(push.findViewById(R.id.ly_pushparty_choosegift));
        Intent gifts = Shadows.shadowOf(push).getNextStartedActivity();
        // The gift picker's reply is supplied by hand: an id, an image URL and a gold value.
        Shadows.shadowOf(push).receiveResult(gifts, Activity.RESULT_OK, new Intent().putExtra("gift_id", 1)
                .putExtra("gift_img", "http://app.example:8080/chat_app/files/rose.png").putExtra("gift_gold", 10));
        // After a gift is picked, one tap on plus takes the count from 0 to 1 and the label reads
        // "x1/人".
        tap(push.findViewById(R.id.iv_add));
        assertEquals("x1/人", text(push, R.id.tv_showchoosegift));
        assertEquals("1", text(push, R.id.tv_showgift_num));
    }

    /** From a party's page a user enters its group chat (the party's public chat is open). */
    @Test
    public void aUserEntersThePartysGroupChat() throws Exception {
        AppServer server = AppServer.start();
        JSONObject creator = Club.user(server, "13900000034", "阿山", 1, false);
        // The row is added to the party table directly, the same way Parties.party stores one.
        JSONObject party = Screens.row("createUser", creator.getIntValue("t_id"), "partyName", "江边夜跑", "partyContent", "十公里",
                "partyAddress", "滨江区", "partyStartTime", "2030-12-31 19:00", "partyNo", "6", "chatRoomNo", "P901", "imType", 3);
        server.store().table("party", "partyId").add(party);
        V2TIMGroupInfo group = new V2TIMGroupInfo(); // made by the creator's phone when publishing
        group.setGroupID("P901");
        group.setGroupType("Meeting");
        // The IM group has to exist before the guest taps join, since joining adds him to group
        // P901.
        V2TIMManager.getGroupManager().createGroup(group, null, null);
        JSONObject guest = Club.user(server, "13900000035", "阿水", 0, false);

        // These steps repeat Parties.openFirst inline, with a stored location so the list loads
        // before its first row is tapped.
        UserPrefs.saveCodeLocation(RuntimeEnvironment.getApplication(), "30.28", "120.13");
        MainActivity main = Screens.launch(R.id.fl_party);
        Parties.openedBesidesPermissionAsks(main);
        tap(Screens.shownAt(main.findViewById(R.id.content_rv), 0).findViewById(R.id.cd_jumbpartydetail));
        PartyAllDetailActivity detail = next(main, PartyAllDetailActivity.class);
        settle();
        tap(detail.findViewById(R.id.btn_partyjoingroup));
        settle();
        assertTrue("he is in the party's IM group", Club.imGroups().contains("P901"));
        assertNotNull("and in its chat room on the server", server.store().table("roomUser").first(
                r -> "P901".equals(r.getString("roomNo")) && r.getIntValue("userId") == guest.getIntValue("t_id")));
        // The chat screen is looked up on the application rather than on the detail activity, and
        // it must carry the room number as chatId.
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("its group chat opens", "P901", chat.getStringExtra("chatId"));
    }

    /** Kept for callers: Parties.openedBesidesPermissionAsks. */
    static Intent openedBesidesPermissionAsks(Activity activity) {
        // Only passes through to the shared helper.
        return Parties.openedBesidesPermissionAsks(activity);
    }

    /** Kept for callers: Screens.shownAt. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // Only passes through to Screens.shownAt.
        return Screens.shownAt(list, position);
    }
}
