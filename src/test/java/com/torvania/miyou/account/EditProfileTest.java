/*
 * Edits the saved user's profile through ModifyUserInfoActivity against an in-process AppServer
 * and checks the server's own user row afterwards. Each text field opens a ModifyTwoActivity, and
 * the type helper builds that screen from the started intent, enters the text and forwards its
 * result back by hand. Each test first gives the user a hobby label through withHobby. The tests
 * cover a normal save, a nickname another user already has, and a second head photo whose crop is
 * cancelled after a first crop went through.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.ModifyTwoActivity;
import com.torvania.miyou.activity.ModifyUserInfoActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Editing my profile from the Mine tab: a new nickname, signature, WeChat and QQ reach the server; a nickname someone has is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void newNicknameAndSignatureAreSaved() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = withHobby(server, Screens.savedLogin(server, "13900000031", "小林"));
        MainActivity main = launch(R.id.fl_mine);
        tap(main.findViewById(R.id.modify_btn));
        ModifyUserInfoActivity edit = next(main, ModifyUserInfoActivity.class);
        settle();

        // Each call runs one field's full round trip: tap, edit screen, answer back to the profile
        // screen.
        type(edit, R.id.tv_nickname, "小森");
        type(edit, R.id.sign_tv, "今天也要开心");
        type(edit, R.id.we_chat_tv, "xiaosen_wx");
        type(edit, R.id.qq_chat_tv, "123456789");
        tap(edit.findViewById(R.id.tv_submit));
        settle();

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("小森", me.getString("t_nickName"));
        assertEquals("今天也要开心", me.getString("t_autograph"));
        assertEquals("xiaosen_wx", me.getString("t_weixin"));
        assertEquals("123456789", me.getString("t_qq"));
        // A fresh screen must load the new WeChat value back from the server.
        ModifyUserInfoActivity again = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        settle();
        assertEquals("xiaosen_wx", Screens.text(again, R.id.we_chat_tv));
    }

    @Test
    public void nicknameSomeoneHasIsRefused() throws Exception {
        AppServer server = AppServer.start();
        // The first user takes the nickname the second user then tries to use.
        Screens.savedLogin(server, "13900000032", "大树");
        JSONObject me = withHobby(server, Screens.savedLogin(server, "13900000033", "小草"));
        ModifyUserInfoActivity edit = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        settle();

        type(edit, R.id.tv_nickname, "大树");
        tap(edit.findViewById(R.id.tv_submit));
        settle();

        assertEquals("昵称已存在", ShadowToast.getTextOfLatestToast());
        // After the refusal the edit screen stays open and the server keeps the old nickname.
        assertFalse(edit.isFinishing());
        assertEquals("小草", me.getString("t_nickName"));
    }

    @Test
    public void aCroppedHeadThenAnotherPhotoWhoseCropIsCancelledStillSaves() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = withHobby(server, Screens.savedLogin(server, "13900000034", "小溪"));
        // Granting storage write lets the photo flow pass its permission check.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(FileUtils.appPath).mkdirs(); // the app's folder, as signing up on this phone left it
        ModifyUserInfoActivity edit = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        settle();
        tap(edit.findViewById(R.id.iv_head_update));
        // The first photo goes through a crop that completes.
        Screens.pickCropped(edit);
        tap(edit.findViewById(R.id.iv_head_update));
        Screens.pickPhoto(edit);
        // The second photo starts a crop activity. Taking its intent off the queue and answering
        // RESULT_CANCELED is the cancelled crop the save must survive.
        Intent crop = Shadows.shadowOf(edit).getNextStartedActivity();
        Shadows.shadowOf(edit).receiveResult(crop, Activity.RESULT_CANCELED, null);

        type(edit, R.id.tv_nickname, "小河");
        tap(edit.findViewById(R.id.tv_submit));
        settle();

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小河", me.getString("t_nickName"));
    }

    /** The user has picked a hobby before (the profile can't be saved without one). */
    private static JSONObject withHobby(AppServer server, JSONObject user) {
        // addHobby returns the hobby row, and its id is stored as a string in t_label.
        user.put("t_label", String.valueOf(SignUpTest.addHobby(server, "音乐").getIntValue("id")));
        return user;
    }

    /** Taps a field, types the text on the edit screen it opens and takes that screen's answer back. */
    private static void type(ModifyUserInfoActivity edit, int field, String text) {
        tap(edit.findViewById(field));
        // getNextStartedActivity removes the intent from the queue, so the next field's tap is the
        // next one fetched.
        Intent asked = Shadows.shadowOf(edit).getNextStartedActivity();
        // Built with the profile screen's intent, so the edit screen sees whatever extras the
        // request carried.
        ModifyTwoActivity two = Robolectric.buildActivity(ModifyTwoActivity.class, asked).setup().get();
        ((EditText) two.findViewById(R.id.content_et)).setText(text);
        tap(two.findViewById(R.id.right_text));
        // Robolectric does not return results between activities, so the edit screen's result code
        // and intent are forwarded to the profile screen by hand.
        Shadows.shadowOf(edit).receiveResult(asked, Shadows.shadowOf(two).getResultCode(), Shadows.shadowOf(two).getResultIntent());
    }
}
