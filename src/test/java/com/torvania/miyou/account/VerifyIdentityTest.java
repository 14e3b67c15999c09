/*
 * Walks the identity checks reached from the Mine page's 认证中心 entry against a local AppServer,
 * checking both what the screens show and what the server stored. Each test saves a login, opens
 * the main screen with MinePageTest.mine, and reaches IdentificationCenterActivity through the
 * center helper. Screens opened for a result are caught as intents with Robolectric's shadows and
 * built by hand. Picker answers are delivered with receiveResult, pointing at temporary files. The
 * last test drives the scroll view by hand to check the header colour.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ApplyUploadVideoActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.PhoneVerifyActivity;
import com.torvania.miyou.activity.VerifyIdentityActivity;
import com.torvania.miyou.fragment.replace.activity.IdentificationCenterActivity;
import com.torvania.miyou.server.AppServer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Mine → 认证中心 → 实名认证: name, ID number and a photo of the card are needed; sent, it shows as under review.
 * 手机认证 with the SMS code sent to the phone shows as verified; a video sent for 视频认证 is under review.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyIdentityTest {

    @Test
    public void idCardVerificationNeedsThePhotoThenIsUnderReview() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000191", "实名者");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = MinePageTest.mine();
        tap(MinePageTest.page(main).findViewById(R.id.rl_verify));
        IdentificationCenterActivity center = next(main, IdentificationCenterActivity.class);
        settle();
        TextView idCard = center.findViewById(R.id.tv_idcard_do);
        // The starting label is checked so that its later change proves the submission updated it.
        assertEquals("未认证", idCard.getText().toString());
        tap(idCard);
        // Under Robolectric, starting an activity only records its intent, so the intent is taken
        // here and the verify screen is built from it by hand.
        Intent asked = Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(VerifyIdentityActivity.class.getName(), asked.getComponent().getClassName());
        VerifyIdentityActivity verify = org.robolectric.Robolectric.buildActivity(VerifyIdentityActivity.class, asked).setup().get();

        ((EditText) verify.findViewById(R.id.name_et)).setText("张三");
        ((EditText) verify.findViewById(R.id.id_card_et)).setText("110101199001011234");
        // Name and ID number are filled but no photo is chosen yet, so submitting must stop with
        // the toast asking for the card photo.
        tap(verify.findViewById(R.id.submit_tv));
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        tap(verify.findViewById(R.id.card_iv));
        Intent picker = Shadows.shadowOf(verify).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // The picker answer carries only a file path, so a real 40 by 30 PNG is written to a temp
        // file for that path to point at.
        File card = File.createTempFile("card", ".png");
        try (FileOutputStream out = new FileOutputStream(card)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Gives the verify screen the picker's answer: RESULT_OK with a one-path list under
        // Matisse's selection-path extra.
        Shadows.shadowOf(verify).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(card.getPath()))));
        tap(verify.findViewById(R.id.submit_tv));
        settle();
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // The server row, read through the object savedLogin returned, now has idCardIdentity 2
        // and the card number typed above.
        assertEquals(2, me.getIntValue("idCardIdentity"));
        assertEquals("110101199001011234", me.getString("t_id_card"));
        assertTrue(verify.isFinishing());
        // The verify screen's result code and data are handed back to the center by hand. After
        // that, the center's label must read as under review.
        Shadows.shadowOf(center).receiveResult(asked, Shadows.shadowOf(verify).getResultCode(), Shadows.shadowOf(verify).getResultIntent());
        assertEquals("认证中", idCard.getText().toString());
    }

    @Test
    public void phoneVerifiedWithTheSmsCodeShowsAsVerified() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000192", "验证者");
        MainActivity main = MinePageTest.mine();
        IdentificationCenterActivity center = center(main);
        tap(center.findViewById(R.id.tv_phone_do));
        PhoneVerifyActivity verify = next(center, PhoneVerifyActivity.class);
        ((EditText) verify.findViewById(R.id.phone_et)).setText("13900000192");
        tap(verify.findViewById(R.id.send_code_tv));
        settle();
        ((EditText) verify.findViewById(R.id.code_et)).setText(server.store().smsCode("13900000192"));
        tap(verify.findViewById(R.id.submit_tv));
        settle();
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // center(main) opens a new center from the Mine page, so the label comes from a fresh load
        // rather than the first center.
        assertEquals("已认证", ((TextView) center(main).findViewById(R.id.tv_phone_do)).getText().toString());
    }

    @Test
    public void videoSentForVerificationIsUnderReview() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000193", "视频者");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = MinePageTest.mine();
        IdentificationCenterActivity center = center(main);
        tap(center.findViewById(R.id.tv_video_do));
        ApplyUploadVideoActivity upload = next(center, ApplyUploadVideoActivity.class);
        tap(upload.findViewById(R.id.video_iv));
        Intent picker = Shadows.shadowOf(upload).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        File video = File.createTempFile("selfie", ".mp4");
        // A short file is written so that the selected path points at a file that exists.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Shadows.shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                MatisseActivity.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(video.getPath()))));
        tap(upload.findViewById(R.id.submit_tv));
        settle();
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // As in the phone test, the status is read from a newly opened center.
        assertEquals("认证中", ((TextView) center(main).findViewById(R.id.tv_video_do)).getText().toString());
    }

    @Test
    public void theHeaderTurnsLightOnceThePageIsScrolled() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000194", "滚动者");
        IdentificationCenterActivity center = center(MinePageTest.mine());
        ScrollView page = center.findViewById(R.id.observableScrollView);
        // A 5000-pixel-tall child gives the page something to scroll. measure and layout then fix
        // the page at 480 by 800 so that scrollTo can move it by 100.
        View content = new View(center);
        content.setMinimumHeight(5000);
        page.addView(content);
        page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 480, 800);
        page.scrollTo(0, 100);
        // After the 100-pixel scroll, the header's background must be a ColorDrawable of #f8f8f8.
        assertEquals(Color.parseColor("#f8f8f8"), ((ColorDrawable) center.findViewById(R.id.lv_headercontent).getBackground()).getColor());
    }

    /** Mine → 认证中心, its states arrived. */
    private static IdentificationCenterActivity center(MainActivity main) throws Exception {
        tap(MinePageTest.page(main).findViewById(R.id.rl_verify));
        IdentificationCenterActivity center = next(main, IdentificationCenterActivity.class);
        settle();
        return center;
    }
}
