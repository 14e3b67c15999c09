/*
 * Drives the join button on a club's details screen and checks where the server's answer sends
 * each kind of user. A woman goes through the selfie upload, the form, the audition and its
 * waiting screen. A man without VIP gets a dialog. Membership is read back from the server after
 * each step. The user objects are the server's live records, so changing a field between taps
 * changes the next answer. open and join are shared with other tests in the package.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.mask.GirlFillInfoActivity;
import com.torvania.miyou.fragment.replace.mask.SelfAuditionActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.SelfAuditionResultActivity;
import com.torvania.miyou.fragment.replace.mask.SelfAuditionWaitActivity;
import com.torvania.miyou.fragment.replace.mask.UploadImageActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

/** Before a club action the server's check sends a woman through the selfie upload and its review and a man without VIP to the VIP offer. */
@RunWith(RobolectricTestRunner.class)
public class ClubEntryCheckTest {

    @Test
    public void selfieReviewDecidesWhereAWomanGoes() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000101", "老周", 1, true), "周末读书会");
        JSONObject her = Club.user(server, "13900000102", "小雪", 0, false);
        MaskClubDetailsActivity details = open(roomNo);

        join(details);
        UploadImageActivity upload = next(details, UploadImageActivity.class);
        tap(upload.findViewById(R.id.btn_upload));
        GirlFillInfoActivity fill = next(upload, GirlFillInfoActivity.class);
        // Storage permission is granted up front, so picking a photo on the form is not held at a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(Club.row(fill.findViewById(R.id.rv_content), 0));
        Screens.pickPhoto(fill);
        tap(fill.findViewById(R.id.btn_next));
        SelfAuditionActivity audition = next(fill, SelfAuditionActivity.class);
        tap(audition.findViewById(R.id.btn_submit));
        next(audition, SelfAuditionWaitActivity.class);
        join(details); // submitted: waits for the review, no second upload
        next(details, SelfAuditionWaitActivity.class);
        // Her JSONObject is the server's own record, so setting the status here changes the next
        // check's answer. With 2 the check opens the result screen, and she is still not a member.
        her.put("t_selfie_status", 2);
        join(details);
        next(details, SelfAuditionResultActivity.class);
        assertNull(Club.member(server, roomNo, her));

        // With 1 the same tap joins her, and her membership carries userIdentity 1, the value an
        // ordinary member has.
        her.put("t_selfie_status", 1);
        join(details);
        assertEquals(1, Club.member(server, roomNo, her).getIntValue("userIdentity"));
    }

    @Test
    public void aManWithoutVipIsOfferedVip() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000103", "老吴", 1, true), "城南骑行");
        JSONObject him = Club.user(server, "13900000104", "阿东", 1, false);
        MaskClubDetailsActivity details = open(roomNo);

        join(details);
        // The check answers a man without VIP with a dialog rather than a new screen, and the join
        // itself does not happen.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertTrue(offer.isShowing());
        assertNotNull(offer.findViewById(R.id.iv_btn));
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());
        assertNull(Club.member(server, roomNo, him));
    }

    /**
     * Opens a club's details as someone outside it. The assertion on the join label fails at once
     * if the current user is already a member or the owner, because every later tap on that button
     * would then mean something else.
     */
    static MaskClubDetailsActivity open(String roomNo) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskClubDetailsActivity.class).putExtra(MaskClubDetailsActivity.PARAM_CLUB_ID, roomNo);
        MaskClubDetailsActivity details = Robolectric.buildActivity(MaskClubDetailsActivity.class, intent).setup().get();
        settle();
        assertEquals("加入俱乐部", text(details, R.id.btn_operation));
        return details;
    }

    /** Taps "加入俱乐部" (a tap at most every half second counts) and lets the check answer. */
    static void join(Activity details) throws InterruptedException {
        // The sleep comes first in every call, so back-to-back joins in one test are never closer
        // together than 550 ms.
        Thread.sleep(550);
        tap(details.findViewById(R.id.btn_operation));
        settle();
    }
}
