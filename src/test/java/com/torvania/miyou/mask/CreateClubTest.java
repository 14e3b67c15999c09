/*
 * Drives club creation through the UI under Robolectric against an in-process AppServer, then
 * checks what the server stored. The main test goes from MaskMainActivity through step activities
 * one to four and into GroupClubActivity, reaching each screen with next() from the one before. It
 * then reads the "room" table, the creator's member row and the IM groups. The other two tests
 * build a single step directly to check its failure paths: a custom gift count too large for a
 * long, a club name already taken, and a non-SVIP user being offered an upgrade. Each test starts
 * its own server and seeds users before building any activity.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.GroupClubActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepFourActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepOneActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepThreeActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepTwoActivity;
import com.torvania.miyou.fragment.replace.mask.MaskMainActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** An SVIP user creates a club in four steps from the mask home; the server holds it and its IM group exists. */
@RunWith(RobolectricTestRunner.class)
public class CreateClubTest {

    @Test
    public void svipCreatesAClubInFourSteps() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900000111", "老陈", 1, true);
        // Robolectric reports runtime permissions as denied until they are granted, so both
        // location permissions are granted before the mask home is built.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MaskMainActivity main = Robolectric.buildActivity(MaskMainActivity.class).setup().get();
        // settle() is called after setup and after taps that reach the server, before the next
        // screen is looked up.
        settle();
        tap(main.findViewById(R.id.btn_now_create));
        CreateClubStepOneActivity one = next(main, CreateClubStepOneActivity.class);

        ((EditText) one.findViewById(R.id.et_club_name)).setText("江边夜跑团");
        // Step one gets both a name and a head image before its confirm button is tapped.
        pickHead(one);
        tap(one.findViewById(R.id.btn_sure));
        settle();
        CreateClubStepTwoActivity two = next(one, CreateClubStepTwoActivity.class);
        ((EditText) two.findViewById(R.id.et_club_describe)).setText("每周三晚八点江边集合");
        tap(two.findViewById(R.id.btn_sure));
        CreateClubStepThreeActivity three = next(two, CreateClubStepThreeActivity.class);
        tap(three.findViewById(R.id.rl_time));
        // The time dialog is confirmed without changing its selection; the stored diamondTime is
        // asserted below to be "00:00".
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        // Waits past the 500 ms window in which ClickUtils drops a repeated tap, because the
        // dialog's confirm tap was just made.
        Thread.sleep(550);
        tap(three.findViewById(R.id.btn_sure));
        CreateClubStepFourActivity four = next(three, CreateClubStepFourActivity.class);
        RecyclerView gifts = four.findViewById(R.id.rv_content);
        // A RecyclerView binds no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1920);
        // The gift option at adapter position 2 (the third) is the one the stored diamondGift of
        // "100" is checked against below.
        tap(gifts.findViewHolderForAdapterPosition(2).itemView);
        tap(four.findViewById(R.id.btn_sure));
        settle();
        next(four, GroupClubActivity.class);

        // The room is looked up by its name because the server assigns roomNo.
        JSONObject room = server.store().table("room").first(r -> "江边夜跑团".equals(r.getString("roomName")));
        assertNotNull(room);
        assertEquals("每周三晚八点江边集合", room.getString("roomContent"));
        assertEquals("00:00", room.getString("diamondTime"));
        assertEquals("100", room.getString("diamondGift"));
        // The creator's member row carries userIdentity 3, the same value CreateGroupTest expects
        // for a group's creator.
        assertEquals(3, Club.member(server, room.getString("roomNo"), me).getIntValue("userIdentity"));
        assertTrue("the club's IM group exists with its owner in it", Club.imGroups().contains(room.getString("roomNo")));
    }

    @Test
    public void aCustomGiftCountTooLongForALongKeepsTheDialogOpen() throws Exception {
        AppServer server = AppServer.start();
        Club.user(server, "13900000119", "老冯", 1, true);
        // Step four is built on its own, with no earlier steps, because only its custom gift
        // dialog is under test.
        CreateClubStepFourActivity four = Robolectric.buildActivity(CreateClubStepFourActivity.class).setup().get();
        RecyclerView gifts = four.findViewById(R.id.rv_content);
        gifts.measure(0, 0);
        gifts.layout(0, 0, 1080, 1920);
        // The custom field in the row at position 4 opens the input dialog that becomes the latest
        // dialog.
        tap(gifts.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_custom));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("99999999999999999999");
        tap(dialog.findViewById(R.id.btn_sure));
        // The dialog must still be showing and step four must not be finishing after the input is
        // rejected.
        assertTrue(dialog.isShowing());
        assertTrue(!four.isFinishing());
    }

    @Test
    public void aTakenNameStopsAtStepOneAndNonSvipIsOfferedUpgrade() throws Exception {
        AppServer server = AppServer.start();
        // 老林 owns a club named 山顶观星社, so that name is taken before the new user tries to use it.
        Club.club(server, Club.user(server, "13900000112", "老林", 1, true), "山顶观星社");
        Club.user(server, "13900000113", "小北", 1, true);
        CreateClubStepOneActivity one = Robolectric.buildActivity(CreateClubStepOneActivity.class).setup().get();
        ((EditText) one.findViewById(R.id.et_club_name)).setText("山顶观星社");
        pickHead(one);
        // pickHead's tap on rl_head came moments earlier, so this waits past the 500 ms tap window
        // before confirming.
        Thread.sleep(550);
        tap(one.findViewById(R.id.btn_sure));
        settle();
        // Step one must stay where it is: it starts no activity and shows the name-taken toast.
        assertNull(Shadows.shadowOf(one).getNextStartedActivity());
        assertEquals("名字已被使用", ShadowToast.getTextOfLatestToast());

        // The last flag is false here, unlike every other user seeded in this file; this is the
        // user the upgrade dialog is expected for.
        Club.user(server, "13900000114", "阿南", 1, false);
        MaskMainActivity main = Robolectric.buildActivity(MaskMainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.btn_now_create));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // Drains every intent main has started and checks that none opens step one; a null
        // component, as with an implicit intent, counts as not step one.
        for (Intent started; (started = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(CreateClubStepOneActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    /** Taps the head image, picks a photo and takes the square crop as it comes back. */
    private static void pickHead(Activity one) throws Exception {
        // Storage permission is granted before the head image is tapped, so picking a photo is not
        // held up by a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(FileUtils.appPath).mkdirs(); // the app's folder, as signing up on this phone left it
        tap(one.findViewById(R.id.rl_head));
        // Screens.pickCropped supplies the picked photo and the crop result to the activity.
        Screens.pickCropped(one);
    }
}
