/*
 * Covers the member list reached from a club's details, first as the owner and then as a plain
 * member. The owner uses the more sheet: row 0 picks an admin, row 1 invites a friend and row 2
 * removes someone. Each change is read back as userIdentity from the server's membership records.
 * The plain member gets no more button and uses the search dialog instead, which leads to a
 * profile. members and more wrap the taps that reach those screens.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.mask.ClubMemberAddActivity;
import com.torvania.miyou.fragment.replace.mask.ClubMemberSelectActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubMemberActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The owner makes a member admin, invites a friend and removes a member; a member finds another by nickname. */
@RunWith(RobolectricTestRunner.class)
public class ClubMembersTest {

    @Test
    public void theOwnerSetsAnAdminInvitesAFriendAndRemovesAMember() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000161", "老杨", 1, true);
        String roomNo = Club.club(server, owner, "西湖划船社");
        JSONObject a = Club.user(server, "13900000162", "阿甲", 1, true);
        JSONObject b = Club.user(server, "13900000163", "阿乙", 1, true);
        JSONObject c = Club.user(server, "13900000164", "阿丙", 1, true);
        Club.joined(server, roomNo, a);
        Club.joined(server, roomNo, b);
        // Following in both directions makes the third user a mutual follow of the owner. He is
        // the one the invite screen is expected to list.
        Club.follow(server, owner, c);
        Club.follow(server, c, owner);
        // The owner is signed in explicitly, so the details show the owner's leave-and-disband
        // label that members checks for.
        Club.signIn(owner);
        MaskClubMemberActivity members = members(roomNo, "退出并解散俱乐部");
        // 3 counts the owner and the two joined members; the mutual follow is not in the club yet.
        assertEquals("俱乐部成员(3)", text(members, R.id.tv_title));

        ClubMemberSelectActivity select = next(more(members, 0), ClubMemberSelectActivity.class);
        settle();
        tap(Club.rowNamed(select.findViewById(R.id.rv_member), "阿甲"));
        tap(select.findViewById(R.id.tv_do));
        settle();
        // After confirming, the first member's userIdentity becomes 2, where an ordinary member
        // has 1.
        assertEquals(2, Club.member(server, roomNo, a).getIntValue("userIdentity"));

        ClubMemberAddActivity add = next(more(members, 1), ClubMemberAddActivity.class);
        settle();
        tap(Club.rowNamed(add.findViewById(R.id.rv_content), "阿丙"));
        tap(add.findViewById(R.id.tv_do));
        settle();
        assertEquals(1, Club.member(server, roomNo, c).getIntValue("userIdentity"));

        select = next(more(members, 2), ClubMemberSelectActivity.class);
        settle();
        // The club now has four people: the owner, the admin, the second member and the invited
        // friend. Only 2 rows are offered, so both the owner and the admin are left out of the
        // removal list.
        assertEquals("admins are not offered for removal", 2, select.<RecyclerView>findViewById(R.id.rv_member).getAdapter().getItemCount());
        tap(Club.rowNamed(select.findViewById(R.id.rv_member), "阿乙"));
        tap(select.findViewById(R.id.tv_do));
        settle();
        assertNull(Club.member(server, roomNo, b));
        assertNotNull(Club.member(server, roomNo, c));
        // The count is 3 again: 3, plus the invited friend, minus the removed member.
        assertEquals("俱乐部成员(3)", text(members, R.id.tv_title));
    }

    @Test
    public void aMemberCannotManageButFindsAnotherByNickname() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000165", "老朱", 1, true), "江北合唱团");
        JSONObject her = Club.user(server, "13900000166", "小秦", 1, true);
        JSONObject him = Club.user(server, "13900000167", "小尤", 1, true);
        Club.joined(server, roomNo, her);
        Club.joined(server, roomNo, him);
        MaskClubMemberActivity members = members(roomNo, "退出俱乐部");
        // A plain member gets no more button, so none of the management rows can be reached.
        assertEquals(View.GONE, members.findViewById(R.id.iv_more).getVisibility());

        tap(members.findViewById(R.id.fl_search));
        android.app.Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.et_search)).setText("秦");
        RecyclerView found = search.findViewById(R.id.rv_search);
        // Of the three people in the club, only one nickname contains the search character, so
        // exactly one row is found. The search runs as soon as the text is set, with no settle and
        // no button tap.
        assertEquals(1, found.getAdapter().getItemCount());
        tap(Club.row(found, 0));
        MaskUserInfoActivity profile = next(members, MaskUserInfoActivity.class);
        // The profile receives the found member's id as a string extra.
        assertEquals(her.getString("t_id"), profile.getIntent().getStringExtra(MaskUserInfoActivity.PARAM_TYPE_USER_ID));
    }

    /** The club's member list, opened from its profile screen. */
    private static MaskClubMemberActivity members(String roomNo, String operation) throws InterruptedException {
        MaskClubDetailsActivity details = Club.details(roomNo, operation);
        // Waits past the half-second tap throttle before tapping the member entry.
        Thread.sleep(550);
        tap(details.findViewById(R.id.rl_mask_member));
        settle();
        MaskClubMemberActivity members = next(details, MaskClubMemberActivity.class);
        settle();
        return members;
    }

    /** Picks the row of the "more" sheet. */
    private static MaskClubMemberActivity more(MaskClubMemberActivity members, int row) {
        tap(members.findViewById(R.id.iv_more));
        tap(Club.row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_more), row));
        // Returns the list screen itself, because the sheet's row starts the next activity from
        // it, and next looks there.
        return members;
    }
}
