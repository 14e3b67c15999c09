/*
 * Checks two refusals on the sign-up path, each by its toast and by the screen staying put with
 * nothing started next. A wrong SMS code must leave no user row for the phone. A nickname already
 * held by another saved user must be refused when the profile form is submitted, reusing
 * SignUpTest's helpers to fill the form.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.fragment.replace.activity.UserInfoPerfectActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What sign-up refuses: a wrong SMS code, and a nickname someone else has. */
@RunWith(RobolectricTestRunner.class)
public class SignUpErrorsTest {

    @Test
    public void wrongSmsCodeIsRefusedAndTheUserStaysOnLogin() throws Exception {
        AppServer server = AppServer.start();
        String phone = "13900000004";
        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login.findViewById(R.id.tv_get_code));
        settle();
        // The code is chosen to differ from the one the server issued: if the server sent
        // "000000", "111111" is typed, otherwise "000000".
        String wrong = server.store().smsCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        SignUpTest.agree(login);
        tap(login.findViewById(R.id.tv_login));
        // The login tap shows the invite-code dialog; closing it goes on without a code, as in
        // SignUpTest.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        settle();

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // No next screen may have been started after a refused login.
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
        assertNull(server.store().table("user").first(Table.eq("phone", phone)));
    }

    @Test
    public void takenNicknameIsRefusedAndTheProfileStaysOpen() throws Exception {
        AppServer server = AppServer.start();
        // This user holds the nickname that the form below will try to take.
        Screens.savedLogin(server, "13900000005", "大熊");
        JSONObject me = Screens.savedLogin(server, "13900000006", "用户10");
        // fillProfile taps the first hobby row, so the server needs at least one hobby.
        SignUpTest.addHobby(server, "电影");
        UserInfoPerfectActivity perfect = Robolectric.buildActivity(UserInfoPerfectActivity.class).setup().get();
        settle();
        SignUpTest.fillProfile(perfect, "大熊");
        tap(perfect.findViewById(R.id.btn_submit));
        settle();

        assertEquals("昵称已存在", ShadowToast.getTextOfLatestToast());
        // The returned user object must still hold its saved nickname.
        assertEquals("用户10", me.getString("t_nickName"));
        assertFalse(perfect.isFinishing());
        assertNull(Shadows.shadowOf(perfect).getNextStartedActivity());
    }
}
