/*
 * Walks a new user from the splash screen to the main screen against an in-process AppServer. Each
 * screen is followed with next, and dialogs are confirmed through ShadowDialog's latest dialog.
 * The saved row is then checked field by field: the girl choice is stored as t_sex 0, the offered
 * birthday as age 18, no height, a non-empty avatar URL, and the added hobby's id as t_label. The
 * static helpers are shared with SignUpErrorsTest: addHobby seeds the hobby list, fillProfile
 * fills the form, and agree ticks the terms.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChooseGenderActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.ModifyTwoActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.fragment.replace.activity.UserInfoPerfectActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** A new user signs up with phone and SMS code, picks a gender, completes the profile and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void newUserSignsUpAndReachesMain() throws Exception {
        AppServer server = AppServer.start();
        String phone = "13900000001";
        // The profile's hobby list needs a first row to pick; its id is what t_label must equal.
        JSONObject hobby = addHobby(server, "旅行");
        // With the intro pages marked as seen, the splash screen goes straight to login.
        UserPrefs.saveShowGuide(RuntimeEnvironment.getApplication(), false);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginPhoneActivity login = next(splash, LoginPhoneActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_get_code));
        // The code is read from the server's store once it exists, rather than after settling all
        // calls.
        waitFor("the server sends an SMS code", () -> server.store().smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store().smsCode(phone));
        agree(login);
        tap(login.findViewById(R.id.tv_login));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));   // no invite code

        ChooseGenderActivity gender = next(login, ChooseGenderActivity.class);
        // The girl choice needs its own confirm dialog after btn_sure; it is stored as t_sex 0.
        tap(gender.findViewById(R.id.girl_iv));
        tap(gender.findViewById(R.id.btn_sure));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));

        UserInfoPerfectActivity perfect = next(gender, UserInfoPerfectActivity.class);
        settle();
        pickAvatar(perfect);
        fillProfile(perfect, "小雨");
        tap(perfect.findViewById(R.id.btn_submit));

        MainActivity main = next(perfect, MainActivity.class);
        assertNotNull(main.findViewById(R.id.fl_main_content));
        JSONObject user = server.store().table("user").first(Table.eq("phone", phone));
        assertEquals(0, user.getIntValue("t_sex"));
        assertEquals("小雨", user.getString("t_nickName"));
        // Accepting the birthday the dialog offers unchanged gives age 18.
        assertEquals(18, user.getIntValue("t_age"));
        assertNull("no height picked, none kept", user.get("t_height"));
        assertFalse(user.getString("t_handImg").isEmpty());
        // t_label holds the picked hobby's id as a string, e.g. "1" when the hobby got id 1.
        assertEquals(String.valueOf(hobby.getIntValue("id")), user.getString("t_label"));
    }

    /** The server's hobby list gets one more (the newest comes first). */
    static JSONObject addHobby(AppServer server, String name) {
        JSONObject hobby = new JSONObject();
        // Only rows of type "hobby" are meant for the profile's list.
        hobby.put("type", "hobby");
        hobby.put("labelName", name);
        // The id the table assigns is copied into labelId.
        server.store().table("label").add(hobby).put("labelId", hobby.getIntValue("id"));
        return hobby;
    }

    /** Types the nickname, picks the offered birthday and the first hobby, as the profile screen asks. */
    static void fillProfile(UserInfoPerfectActivity perfect, String nickname) {
        typeNickname(perfect, nickname);
        tap(perfect.findViewById(R.id.rl_birthday));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        tap(perfect.findViewById(R.id.rl_label));
        Dialog likes = ShadowDialog.getLatestDialog();
        RecyclerView rows = likes.findViewById(R.id.rv_like);
        // The dialog's list is laid out 1000 x 1000, so its first row exists as a child to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        tap(rows.getChildAt(0));
        tap(likes.findViewById(R.id.tv_complete));
    }

    /** Ticks "登录即表明同意…" the way a tap on that part of the text does. */
    static void agree(LoginPhoneActivity login) {
        // The ClickableSpan covering the first character is clicked directly, so the tickable part
        // must start at the text's first character.
        TextView terms = login.findViewById(R.id.tv_xy_checked);
        ((Spanned) terms.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(terms);
    }

    /** Taps the avatar, picks a photo in the picker and takes the crop as it comes back. */
    private static void pickAvatar(UserInfoPerfectActivity perfect) throws Exception {
        // Storage permission is granted before the avatar tap, so the tap can go on to the picker
        // that pickCropped expects.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(perfect.findViewById(R.id.iv_head));
        Screens.pickCropped(perfect);
    }

    private static void typeNickname(UserInfoPerfectActivity perfect, String nickname) {
        tap(perfect.findViewById(R.id.rl_name));
        // The intent the profile screen started for the nickname editor is the one that builds it.
        Intent edit = Shadows.shadowOf(perfect).getNextStartedActivity();
        ModifyTwoActivity modify = Robolectric.buildActivity(ModifyTwoActivity.class, edit).setup().get();
        ((EditText) modify.findViewById(R.id.content_et)).setText(nickname);
        // right_text saves the typed nickname as the editor's result.
        tap(modify.findViewById(R.id.right_text));
        // The editor's result code and intent are handed back to the profile screen as if it had
        // returned.
        Shadows.shadowOf(perfect).receiveResult(edit, Shadows.shadowOf(modify).getResultCode(),
                Shadows.shadowOf(modify).getResultIntent());
    }
}
