/*
 * Runs another user's profile through its "..." menu, with the Screens helpers, against an
 * in-process AppServer, and checks both the toasts shown and the server's complaint and black
 * tables. Each test saves two logins, and the second savedLogin decides whose login the phone
 * keeps, so "me" acts and "other" is the target. profileOf opens the profile, and menu taps one
 * menu row by its index; ShareOutTest reuses both. Every table is read only after settle(),
 * because HTTP answers reach the screens only while the main looper runs.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.BlackListActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.fragment.replace.FriendSettingActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The "..." menu of another user's profile: report them (a reason is required), or put them on my blacklist (and take them off it there); the user settings of a chat block and unblock. */
@RunWith(RobolectricTestRunner.class)
public class ReportAndBlockTest {

    @Test
    public void reportWithAReasonReachesTheServerAndWithoutOneIsRefused() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000021", "阿花");
        // Saved last, so this is the login the phone keeps, and the report is sent as this user.
        JSONObject me = Screens.savedLogin(server, "13900000022", "阿草");
        ActorUserInfosActivity profile = profileOf(other);
        menu(profile, 1);
        ReportActivity report = next(profile, ReportActivity.class);

        // No reason is selected yet, so the tap must be refused with a toast before any request is
        // sent.
        tap(report.findViewById(R.id.report_tv));
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        // Settling first means any request that did go out would already have landed before the
        // table is counted.
        settle();
        assertEquals(0, server.store().table("complaint").all().size());

        RecyclerView reasons = report.findViewById(R.id.reason_rcv);
        // Rows are read only once the list is laid out; the row at index 2 is checked by its text,
        // so the tap picks the reason the complaint should carry.
        FollowTest.layout(reasons);
        assertEquals("垃圾广告", text(reasons.getChildAt(2), R.id.reason_tv));
        tap(reasons.getChildAt(2));
        tap(report.findViewById(R.id.report_tv));
        settle();
        JSONObject complaint = server.store().table("complaint").first(Table.eq("userId", me.getIntValue("t_id")));
        assertNotNull(complaint);
        assertEquals(other.getIntValue("t_id"), complaint.getIntValue("coverUserId"));
        // The comment keeps each picked reason followed by a comma, so one reason yields "垃圾广告,"
        // with a trailing comma.
        assertEquals("垃圾广告,", complaint.getString("comment"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The report screen closes only once 300 ms of main-looper time have passed, so the looper
        // is advanced before isFinishing is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(report.isFinishing());
    }

    @Test
    public void blockingAskedAndConfirmedPutsTheUserOnMyBlacklistWhereTheyCanBeRemoved() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000023", "阿石");
        JSONObject me = Screens.savedLogin(server, "13900000024", "阿水");
        ActorUserInfosActivity profile = profileOf(other);
        // Row 2 of the menu is the blacklist entry.
        menu(profile, 2);
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation names the target by nickname.
        assertEquals("确定要将阿石加入黑名单吗？", text(ask, R.id.tv_text));
        tap(ask.findViewById(R.id.btn_sure));
        settle();

        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isShowing());
        JSONObject row = server.store().table("black").first(Table.eq("userId", me.getIntValue("t_id")));
        assertNotNull(row);
        assertEquals(other.getIntValue("t_id"), row.getIntValue("coverUserId"));

        // Built on its own, the blacklist screen loads the kept login's list from the server;
        // settle lets that answer fill the rows.
        BlackListActivity blacklist = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        settle();
        RecyclerView rows = blacklist.findViewById(R.id.content_rv);
        FollowTest.layout(rows);
        assertEquals("阿石", text(rows.getChildAt(0), R.id.nick_tv));
        // The row's action view removes the entry, which must empty the black table and show the
        // empty view.
        tap(rows.getChildAt(0).findViewById(R.id.action_tv));
        settle();
        assertTrue(server.store().table("black").all().isEmpty());
        assertEquals(View.VISIBLE, blacklist.findViewById(R.id.empty_tv).getVisibility());
    }

    @Test
    public void blockInUserSettingsTogglesBackOnTheSecondConfirm() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000025", "阿木");
        Screens.savedLogin(server, "13900000026", "阿林");
        // A bare activity stands in as the screen that opens the user settings.
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FriendSettingActivity.startActivity(chat, other.getIntValue("t_id"));
        FriendSettingActivity settings = next(chat, FriendSettingActivity.class);
        settle();
        View blocked = settings.findViewById(R.id.iv_add_blank);
        // The target starts unblocked, so the first pass of the loop must block.
        assertFalse(blocked.isSelected());

        // Pass one blocks (icon selected, one black row), pass two unblocks (deselected, zero
        // rows); each pass confirms its own dialog, the latest shown.
        for (boolean block : new boolean[]{true, false}) {
            tap(settings.findViewById(R.id.rl_add_blank));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
            settle();
            assertEquals(block, blocked.isSelected());
            assertEquals(block ? 1 : 0, server.store().table("black").all().size());
        }
    }

    /** The profile as ActorUserInfosActivity.start opens it, with its answers shown. */
    static ActorUserInfosActivity profileOf(JSONObject user) throws Exception {
        // The profile is started from a bare activity and followed with next, then settled so its
        // server answers are shown.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActorUserInfosActivity.start(from, user.getIntValue("t_id"));
        ActorUserInfosActivity profile = next(from, ActorUserInfosActivity.class);
        settle();
        return profile;
    }

    /** Taps "..." and then the menu's row: 0 分享, 1 举报, 2 加入黑名单. */
    static void menu(ActorUserInfosActivity profile, int row) {
        tap(profile.findViewById(R.id.dian_black_iv));
        // The menu rows are the children of the first child of the dialog's content view.
        ViewGroup items = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // A missing row fails here with an assertion rather than in the tap.
        assertTrue(items.getChildCount() > row);
        tap(items.getChildAt(row));
    }
}
