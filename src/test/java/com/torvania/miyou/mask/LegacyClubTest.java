/*
 * Opens the older club screens directly by intent and checks the store after each action. The
 * application test switches from applicant to owner so he can accept. The invite test makes two
 * users follow each other so the invite screen lists one friend. The removal test opens the member
 * list through members, first before and then after signing in as the owner. Rows are found with
 * the Club helpers once waitFor confirms the adapters have filled.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.mask.MaskClubAddPeopleActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubAddPeopleFragment;
import com.torvania.miyou.fragment.replace.mask.MaskClubApplyMessageActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubJoinDesActivity;
import com.torvania.miyou.fragment.replace.mask.MaskMyFriendActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.view.tab.TabPagerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Older club flows (no starter in the code): a user applies to a club with a reason (one is required) and the owner accepts; the owner invites a friend; only the owner removes a member. */
@RunWith(RobolectricTestRunner.class)
public class LegacyClubTest {

    @Test
    public void anApplicationWithAReasonIsAcceptedByTheOwner() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000251", "老宋", 1, true);
        String roomNo = Club.club(server, owner, "城西羽毛球");
        JSONObject him = Club.user(server, "13900000252", "小邓", 1, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskClubJoinDesActivity.class).putExtra("clubId", roomNo);
        MaskClubJoinDesActivity apply = Robolectric.buildActivity(MaskClubJoinDesActivity.class, intent).setup().get();
        // Sending with an empty reason only raises a toast; the examine lookup below shows that no
        // application was stored.
        tap(apply.findViewById(R.id.tv_send));
        assertEquals("告诉群主你想加入的原因，提高被通过概率", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().table("examine").first(x -> x.getIntValue("userId") == him.getIntValue("t_id")));

        ((EditText) apply.findViewById(R.id.et_des)).setText("每周都能来打球");
        // Waits more than 500 ms so this second tap on the send button is not dropped as a repeat,
        // the window that LeaveClubTest gives for dropped taps.
        Thread.sleep(550);
        tap(apply.findViewById(R.id.tv_send));
        settle();
        assertTrue(apply.isFinishing());
        assertNull("not a member before the owner accepts", Club.member(server, roomNo, him));

        // Switching to the owner makes the apply message screen list applications to his club.
        Club.signIn(owner);
        MaskClubApplyMessageActivity messages = Robolectric.buildActivity(MaskClubApplyMessageActivity.class).setup().get();
        settle();
        RecyclerView list = messages.findViewById(R.id.rv_content);
        // The list loads after setup, so waitFor polls until it holds the one application.
        waitFor("his application shows", () -> list.getAdapter().getItemCount() == 1);
        View row = Club.row(list, 0);
        assertEquals("小邓", text(row, R.id.tv_name));
        assertEquals("每周都能来打球", text(row, R.id.tv_content));
        tap(row.findViewById(R.id.btn_accept));
        settle();
        assertEquals(1, Club.member(server, roomNo, him).getIntValue("userIdentity"));
        // Accepting sets userIdentity to 1 and moves exmaineStatus off 0; the test checks only
        // that the status changed, not its new value.
        assertFalse(server.store().table("examine").first(x -> x.getIntValue("userId") == him.getIntValue("t_id")).getIntValue("exmaineStatus") == 0);
    }

    @Test
    public void theOwnerInvitesAFriend() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000253", "老谢", 1, true);
        String roomNo = Club.club(server, owner, "南湖读书会");
        JSONObject friend = Club.user(server, "13900000254", "小苏", 0, true);
        // Follows go both ways, matching the mutual follows that count as friends in
        // MaskFriendsTest.
        Club.follow(server, owner, friend);
        Club.follow(server, friend, owner);
        Club.signIn(owner);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskClubAddPeopleActivity.class).putExtra("clubId", roomNo);
        MaskClubAddPeopleActivity add = Robolectric.buildActivity(MaskClubAddPeopleActivity.class, intent).setup().get();
        settle();
        assertEquals(2, ((TabPagerLayout) add.findViewById(R.id.tab_pager_layout)).getViewGroup().getChildCount());
        RecyclerView friends = null;
        // Scans the attached fragments for the friend tab's list; with no break the last match
        // wins, and friends stays null if none is found.
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaskClubAddPeopleFragment) {
                friends = f.getView().findViewById(R.id.content_rv);
            }
        }
        // A final copy for the lambda, because friends is reassigned in the loop and so is not
        // effectively final.
        RecyclerView shown = friends;
        waitFor("my friend shows", () -> shown.getAdapter().getItemCount() == 1);
        // Selects her by the row's select icon, then tv_complete submits the selection.
        tap(Club.rowNamed(shown, "小苏").findViewById(R.id.iv_select));
        tap(add.findViewById(R.id.tv_complete));
        settle();
        assertEquals(1, Club.member(server, roomNo, friend).getIntValue("userIdentity"));
    }

    @Test
    public void onlyTheOwnerRemovesAMember() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000255", "老潘", 1, true);
        String roomNo = Club.club(server, owner, "北山徒步队");
        JSONObject her = Club.user(server, "13900000256", "小戴", 0, true);
        JSONObject him = Club.user(server, "13900000257", "小范", 1, true);
        Club.joined(server, roomNo, her);
        Club.joined(server, roomNo, him);

        // Opened before signing in as the owner, so the remove action only raises a toast and her
        // row keeps userIdentity 1.
        tap(Club.rowNamed(members(roomNo), "小戴").findViewById(R.id.tv_do_something));
        settle();
        assertEquals("只有群主可以移除成员", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Club.member(server, roomNo, her).getIntValue("userIdentity"));

        // As the owner the same action removes her, and the reloaded list drops from three rows to
        // two.
        Club.signIn(owner);
        RecyclerView list = members(roomNo);
        tap(Club.rowNamed(list, "小戴").findViewById(R.id.tv_do_something));
        settle();
        assertNull(Club.member(server, roomNo, her));
        waitFor("the list reloads", () -> list.getAdapter().getItemCount() == 2);
    }

    /** The club's members in the friend list's member-management mode. */
    private static RecyclerView members(String roomNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskMyFriendActivity.class)
                .putExtra(MaskMyFriendActivity.PARAM_FRIEND_TYPE, MaskMyFriendActivity.PARAM_FRIEND_TYPE_DELETE_CLUB).putExtra("clubId", roomNo);
        MaskMyFriendActivity screen = Robolectric.buildActivity(MaskMyFriendActivity.class, intent).setup().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.rv_friend_content);
        // Three rows are the owner plus the two members the removal test adds; with a club of
        // another size this wait would time out.
        waitFor("the members show", () -> list.getAdapter().getItemCount() == 3);
        return list;
    }
}
