/*
 * Drives a club's info page through Robolectric against an in-process AppServer, then checks the
 * server's room, member and IM group records after each action. The owner test reaches the page
 * from the club list and the chat's title bar. It edits the notice in an editor built by hand,
 * whose result is fed back by hand, then mutes and dissolves. The member tests open the page
 * straight from an intent via open. Each action is followed by settle before the store is read, so
 * server replies land before the asserts.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.fragment.replace.MEUGroupFragment;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.fragment.replace.GroupModifyNoticeActivity;
import com.torvania.miyou.im.GroupChatActivity;
import com.torvania.miyou.location.Gps;
import com.torvania.miyou.server.AppServer;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A club's info page as the club lists open it, and for the owner from the club's chat; the owner edits the notice, mutes and dissolves; a member joins, reports and leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GroupManageTest {

    @Test
    public void ownerEditsTheNoticeMutesAndDissolves() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000141", "老吴", 1, true);
        String roomNo = Club.club(server, owner, "夜跑团");
        Gps.allow();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Adds the club list fragment to the main screen's content container and commits at once,
        // so the list exists before settle and the row lookup.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new MEUGroupFragment()).commitNow();
        settle();
        tap(Club.rowWith(main.findViewById(R.id.rv_group_club), "夜跑团")); // a member's tap opens the chat
        GroupChatActivity chat = next(main, GroupChatActivity.class);
        // The right icon of the chat's title bar is the way from the chat to the info page.
        tap(((ChatView) chat.findViewById(R.id.chat_layout)).getTitleBar().getRightIcon());
        GroupChatToInfoActivity info = next(chat, GroupChatToInfoActivity.class);
        settle();

        tap(info.findViewById(R.id.tv_group_notice));
        // Robolectric records started activities instead of running them, so the notice editor is
        // built by hand from the captured intent, and its result is handed back to the info page
        // below.
        Intent ask = Shadows.shadowOf(info).getNextStartedActivity();
        GroupModifyNoticeActivity notice = Robolectric.buildActivity(GroupModifyNoticeActivity.class, ask).setup().get();
        ((EditText) notice.findViewById(R.id.et_content)).setText("周六晚八点集合");
        tap(notice.findViewById(R.id.btn_sure));
        // Delivers the editor's result code and intent to the info page as the result of the
        // captured request; the room row is read only after this and a settle.
        Shadows.shadowOf(info).receiveResult(ask, Shadows.shadowOf(notice).getResultCode(), Shadows.shadowOf(notice).getResultIntent());
        settle();
        JSONObject room = server.store().table("room").first(Table.eq("roomNo", roomNo));
        assertEquals("周六晚八点集合", room.getString("roomContent"));

        tap(info.findViewById(R.id.rl_message_free));
        settle();
        assertTrue("muted", info.findViewById(R.id.iv_disturb).isSelected());

        // As the owner, the join button leads to a dissolve confirmation, whose sure button is
        // tapped next.
        tap(info.findViewById(R.id.btn_join));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        settle();
        assertNull("dissolved", server.store().table("room").first(Table.eq("roomNo", roomNo)));
        // Dissolving removes the owner's own membership row as well as the room row.
        assertNull(Club.member(server, roomNo, owner));
        assertFalse("its IM group is gone", Club.imGroups().contains(roomNo));
        assertTrue(info.isFinishing());
    }

    @Test
    public void memberJoinsReportsTheClubAndLeaves() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000142", "老郑", 1, true);
        String roomNo = Club.club(server, owner, "读书会");
        // The join type is set on the stored club before the info page is opened, because open
        // loads the club as it settles.
        server.store().table("room").first(Table.eq("roomNo", roomNo)).put("joinType", 1); // anyone may join
        JSONObject me = Club.user(server, "13900000143", "小林", 1, true);
        GroupChatToInfoActivity info = open(roomNo);

        tap(info.findViewById(R.id.btn_join));
        settle();
        assertNotNull("joined", Club.member(server, roomNo, me));
        assertTrue(Club.imGroups().contains(roomNo));

        // Reopened after joining, so a fresh page loads with this user as a member; the report and
        // leave steps use this instance.
        info = open(roomNo);
        tap(info.findViewById(R.id.iv_report));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report));
        // The report screen gets the room number as its actor_id extra.
        assertEquals(roomNo, next(info, ReportActivity.class).getIntent().getStringExtra("actor_id"));

        // For a member the same button leads to a leave confirmation instead of dissolving, so the
        // club row survives.
        tap(info.findViewById(R.id.btn_join));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        settle();
        assertNull("left", Club.member(server, roomNo, me));
        assertFalse(Club.imGroups().contains(roomNo));
        assertNotNull("the club stays", server.store().table("room").first(Table.eq("roomNo", roomNo)));
    }

    @Test
    public void aClubThatVetsNewcomersTakesAnApplicationNotAMember() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000144", "老何", 1, true);
        String roomNo = Club.club(server, owner, "品酒会");
        server.store().table("room").first(Table.eq("roomNo", roomNo)).put("joinType", 2); // as clubs are created
        JSONObject me = Club.user(server, "13900000145", "小宋", 1, true);
        GroupChatToInfoActivity info = open(roomNo);

        // With this join type the button shows an application dialog; its sure button is first
        // tapped with the field empty, to check the prompt toast.
        tap(info.findViewById(R.id.btn_join));
        android.app.Dialog apply = ShadowDialog.getLatestDialog();
        tap(apply.findViewById(R.id.btn_sure));
        assertEquals("请输入验证信息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_content)).setText("我也爱品酒");
        tap(apply.findViewById(R.id.btn_sure));
        settle();
        assertNull("not yet a member", Club.member(server, roomNo, me));
        assertFalse(Club.imGroups().contains(roomNo));
        // The application lands in the examine table under the applicant's user id, with the
        // entered text as content, while no member row exists.
        assertEquals("我也爱品酒", server.store().table("examine").first(Table.eq("userId", me.getIntValue("t_id"))).getString("content"));
    }

    /** The club's info page, opened the way the club lists open it. */
    private static GroupChatToInfoActivity open(String roomNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatToInfoActivity.class)
                .putExtra("group_id", roomNo).putExtra(GroupChatToInfoActivity.PARAM_GROUP_TYPE_CHAT, "5");
        // Settling after setup lets the page's first loads finish before callers read its buttons.
        GroupChatToInfoActivity info = Robolectric.buildActivity(GroupChatToInfoActivity.class, intent).setup().get();
        settle();
        return info;
    }
}
