/*
 * Walks a second user from the owner's mask profile to the club details screen and through
 * joining. It then checks his membership row, the text of the operation button and the IM group
 * list.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user finds the club on its owner's mask profile, opens it and joins; the server and the IM group count them in. */
@RunWith(RobolectricTestRunner.class)
public class JoinClubTest {

    @Test
    public void anotherUserFindsTheClubAndJoins() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000121", "老许", 1, true);
        String roomNo = Club.club(server, owner, "湖畔摄影社");
        JSONObject him = Club.user(server, "13900000122", "小杨", 1, true);
        UserPrefs.saveCodeLocation(RuntimeEnvironment.getApplication(), "30.25", "120.16"); // where the phone was last located

        Intent profile = new Intent(RuntimeEnvironment.getApplication(), MaskUserInfoActivity.class)
                .putExtra(MaskUserInfoActivity.PARAM_TYPE_USER_ID, owner.getString("t_id"));
        // The profile is opened for the owner's id, so its club list holds the club he made.
        MaskUserInfoActivity info = Robolectric.buildActivity(MaskUserInfoActivity.class, profile).setup().get();
        settle();
        RecyclerView clubs = info.findViewById(R.id.rv_club);
        BaseQuickAdapter adapter = (BaseQuickAdapter) clubs.getAdapter();
        // The club list fills asynchronously, so waitFor polls until the adapter has data before
        // its first item is read.
        waitFor("the owner's clubs show", () -> !adapter.getData().isEmpty());
        assertEquals(roomNo, ((MaskClubBean) adapter.getItem(0)).roomNo);
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition returns null and the tap fails.
        clubs.measure(0, 0);
        clubs.layout(0, 0, 1080, 1920);
        tap(clubs.findViewHolderForAdapterPosition(0).itemView);
        MaskClubDetailsActivity details = next(info, MaskClubDetailsActivity.class);
        settle();
        // Joining goes through the shared helper in ClubEntryCheckTest, the same one that confirm
        // in LeaveClubTest uses to tap the operation button.
        ClubEntryCheckTest.join(details);

        // userIdentity 1 is the same value that accepted applicants and invitees get in
        // LegacyClubTest.
        assertEquals(1, Club.member(server, roomNo, him).getIntValue("userIdentity"));
        assertEquals("退出俱乐部", text(details, R.id.btn_operation));
        assertTrue("he is in the club's IM group", Club.imGroups().contains(roomNo));
    }
}
