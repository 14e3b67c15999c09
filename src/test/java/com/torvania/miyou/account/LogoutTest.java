/*
 * Logs in, goes Mine tab → settings → exit, and checks that the login screen opens, that the local
 * prefs are cleared to t_id 0 and an empty token, and that the server removes the token from the
 * user row. A fresh SplashActivity then also goes to login, so the saved login is gone.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SettingActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging out in the settings goes back to the login screen and forgets the saved login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutReturnsToLoginAndForgetsTheLogin() throws Exception {
        JSONObject user = Screens.savedLogin(AppServer.start(), "13900000003", "小北");
        MainActivity main = launch(R.id.fl_mine);
        tap(main.findViewById(R.id.rl_system_setting));
        SettingActivity settings = next(main, SettingActivity.class);
        tap(settings.findViewById(R.id.exit_tv));

        // Logging out opens the login screen straight from the settings.
        next(settings, LoginPhoneActivity.class);
        assertEquals(0, UserPrefs.loadUserInfo(settings).t_id);
        assertEquals("", UserPrefs.loadUserInfo(settings).t_token);
        // The logout request runs asynchronously, so the test polls until the server's user row no
        // longer has t_token.
        waitFor("the server ends the session", () -> !user.containsKey("t_token"));
        // A new splash screen reads the saved login, which is now empty, so it must open the login
        // screen again.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, LoginPhoneActivity.class);
    }
}
