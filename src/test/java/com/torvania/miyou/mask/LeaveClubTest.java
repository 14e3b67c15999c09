/*
 * Runs the leave, dissolve and report actions from the club details screen, reading the server
 * store and IM group list after each. Club.details opens the screen with the operation label
 * passed to it. confirm taps that button, checks the dialog's question and answers it. Club.signIn
 * switches the acting user between steps.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A member leaves a club, its owner dissolves it, a member reports it. */
@RunWith(RobolectricTestRunner.class)
public class LeaveClubTest {

    @Test
    public void aMemberLeavesAndTheOwnerDissolves() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000131", "老郑", 1, true);
        String roomNo = Club.club(server, owner, "河边钓鱼会");
        JSONObject him = Club.user(server, "13900000132", "小何", 1, true);
        JSONObject her = Club.user(server, "13900000133", "小丁", 1, true);
        // Two members join, so the dissolve step can show that the member who stayed is removed
        // too.
        Club.joined(server, roomNo, her);
        Club.joined(server, roomNo, him);

        // The assertions on him below show the screen acts as him; the leave question is checked
        // before confirming.
        MaskClubDetailsActivity details = Club.details(roomNo, "退出俱乐部");
        confirm(details, "确定退出该俱乐部吗？");
        assertNull(Club.member(server, roomNo, him));
        assertFalse("he left the club's IM group", Club.imGroups().contains(roomNo));
        // Leaving closes the details screen.
        assertTrue(details.isFinishing());

        Club.signIn(owner);
        details = Club.details(roomNo, "退出并解散俱乐部");
        confirm(details, "确定解散该俱乐部吗？");
        assertNull(server.store().table("room").first(Table.eq("roomNo", roomNo)));
        assertNull("the members go with the club", Club.member(server, roomNo, her));
        // Signs in as the remaining member, so the IM group list checked is hers and not the
        // owner's.
        Club.signIn(her);
        assertFalse("the club's IM group is gone", Club.imGroups().contains(roomNo));
    }

    @Test
    public void aMemberReportsTheClub() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000134", "老孙", 1, true), "夜市美食团");
        JSONObject him = Club.user(server, "13900000135", "小韩", 1, true);
        Club.joined(server, roomNo, him);
        MaskClubDetailsActivity details = Club.details(roomNo, "退出俱乐部");

        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        tap(details.findViewById(R.id.tv_report));
        settle();
        ReportActivity report = next(details, ReportActivity.class);
        RecyclerView reasons = report.findViewById(R.id.reason_rcv);
        // Picks the third reason row before submitting.
        tap(Club.row(reasons, 2));
        tap(report.findViewById(R.id.report_tv));
        settle();
        JSONObject complaint = server.store().table("complaint").first(Table.eq("userId", him.getIntValue("t_id")));
        assertNotNull(complaint);
        // The complaint stores the room number as an int, so roomNo must be all digits or parseInt
        // throws NumberFormatException.
        assertEquals("the report names the club", Integer.parseInt(roomNo), complaint.getIntValue("coverUserId"));
    }

    /** Taps the operation button and confirms what the dialog asks. */
    private static void confirm(MaskClubDetailsActivity details, String question) throws InterruptedException {
        ClubEntryCheckTest.join(details);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Fails if the dialog asks anything other than the expected question, which is what tells
        // leaving apart from dissolving.
        assertEquals(question, text(ask, R.id.tv_text));
        tap(ask.findViewById(R.id.btn_sure));
        // Settles so the server call from the confirmation finishes before the caller checks the
        // store.
        settle();
    }
}
