/*
 * Runs each club setting from the details screen through its child screen: name, notice, and the
 * two-step daily gift. The child screens finish with a result, and back delivers that result to
 * the screen that started them. The outcome is then checked three ways: in the server's room row,
 * on the details screen, and in the IM group's name read through V2TIMManager. A second test shows
 * that a member can toggle mute, and that tapping the name starts nothing.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.GroupModifyNoticeActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepFourActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepThreeActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskPushPartyInfoActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** The owner renames the club, rewrites its notice and changes the daily gift; a member mutes the club. */
@RunWith(RobolectricTestRunner.class)
public class ClubSettingsTest {

    @Test
    public void theOwnerRenamesRewritesTheNoticeAndChangesTheDailyGift() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000151", "老蒋", 1, true), "湖边茶话会");
        MaskClubDetailsActivity details = Club.details(roomNo, "退出并解散俱乐部");

        tap(details.findViewById(R.id.tv_club_name));
        MaskPushPartyInfoActivity name = next(details, MaskPushPartyInfoActivity.class);
        ((EditText) name.findViewById(R.id.et_des)).setText("湖边读书会");
        tap(name.findViewById(R.id.tv_save));
        // back must follow each save. The child finishes itself, and only once its result reaches
        // details does details apply the new value.
        back(name, details);

        // Keeps the notice tap outside the half-second throttle after the earlier name tap.
        Thread.sleep(550);
        tap(details.findViewById(R.id.tv_notice_modify));
        settle();
        GroupModifyNoticeActivity notice = next(details, GroupModifyNoticeActivity.class);
        ((EditText) notice.findViewById(R.id.et_content)).setText("每月第一个周日见");
        tap(notice.findViewById(R.id.btn_sure));
        back(notice, details);

        tap(details.findViewById(R.id.rl_reward));
        CreateClubStepThreeActivity three = next(details, CreateClubStepThreeActivity.class);
        tap(three.findViewById(R.id.rl_time));
        // The time dialog is confirmed without changes, and the assertions below expect 00:00 to
        // be stored.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        Thread.sleep(550);
        tap(three.findViewById(R.id.btn_sure));
        CreateClubStepFourActivity four = next(three, CreateClubStepFourActivity.class);
        RecyclerView gifts = four.findViewById(R.id.rv_content);
        // The assertions read row 3 of the gift grid back as 200 diamonds.
        tap(Club.row(gifts, 3));
        tap(four.findViewById(R.id.btn_sure));
        // Results travel back in the order the screens opened: step four to step three, then step
        // three to the details.
        back(four, three);
        back(three, details);

        // The room row is read straight from the server's store, so these checks do not depend on
        // the screen. The screen is checked separately below.
        JSONObject room = server.store().table("room").first(Table.eq("roomNo", roomNo));
        assertEquals("湖边读书会", room.getString("roomName"));
        assertEquals("每月第一个周日见", room.getString("roomContent"));
        assertEquals("00:00", room.getString("diamondTime"));
        assertEquals("200", room.getString("diamondGift"));
        assertEquals("湖边读书会", text(details, R.id.tv_club_name));
        assertEquals("每日:00:00  200钻石", text(details, R.id.tv_reward_right));
        assertEquals("the IM group is renamed too", "湖边读书会", groupName(roomNo));
    }

    @Test
    public void aMemberMutesTheClubButCannotRenameIt() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000152", "老沈", 1, true), "北门篮球队");
        JSONObject him = Club.user(server, "13900000153", "小韩", 1, true);
        Club.joined(server, roomNo, him);
        MaskClubDetailsActivity details = Club.details(roomNo, "退出俱乐部");

        assertFalse(details.findViewById(R.id.iv_disturb).isSelected());
        tap(details.findViewById(R.id.rl_message_free));
        settle();
        // One tap on the row flips the icon's selected state from off to on once the request
        // settles.
        assertTrue(details.findViewById(R.id.iv_disturb).isSelected());

        tap(details.findViewById(R.id.tv_club_name));
        settle();
        assertEquals(null, Shadows.shadowOf(details).getNextStartedActivity());
    }

    /** Hands what the child screen set back to the screen that asked for it, and lets its requests finish. */
    private static void back(Activity child, Activity parent) throws InterruptedException {
        // The child must already have called finish; a screen still open means its save did not
        // complete.
        assertTrue(child.isFinishing());
        Intent asked = child.getIntent();
        // Robolectric matches the child's starting intent against the parent's pending
        // startActivityForResult. It then calls the parent's onActivityResult with the child's
        // result code and data.
        Shadows.shadowOf(parent).receiveResult(asked, Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
        settle();
    }

    private static String groupName(String groupId) throws InterruptedException {
        // A one-element array lets the anonymous callback store the answer. null in it means IM
        // has not replied yet.
        String[] name = new String[1];
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> results) {
                name[0] = results.get(0).getGroupInfo().getGroupName();
            }

            @Override
            public void onError(int code, String desc) {
                // Storing a non-null value on error ends the wait at once, and the caller's name
                // check then fails instead of waiting on.
                name[0] = "";
            }
        });
        waitFor("IM answers", () -> name[0] != null);
        return name[0];
    }
}
