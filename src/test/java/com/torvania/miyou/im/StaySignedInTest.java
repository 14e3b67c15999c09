package com.torvania.miyou.im;

import static com.torvania.miyou.im.ImUsers.settle;
import static com.torvania.miyou.im.ImUsers.userRow;
import static com.torvania.miyou.im.ImUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMManager;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SettingActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** a34: a saved login stays signed in (IM too) when the app starts again; logging out signs out everywhere. */
@RunWith(RobolectricTestRunner.class)
public class StaySignedInTest {

    @Test
    public void savedLoginSignsIntoImOnNextStart() throws Exception {
        ChatUserInfo a = ImUsers.register(1);
        // the app was used before: intro seen, login saved, nothing signed in in this process
        UserPrefs.saveShowGuide(RuntimeEnvironment.getApplication(), false);
        UserPrefs.saveLoginInfo(RuntimeEnvironment.getApplication(), a);
        AppManager.getInstance().setUserInfo(null);
        ChatUtils.logout(null);
        settle();

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        waitFor(() -> ("MiYouImId_" + a.t_id).equals(V2TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void logoutClearsLoginAndImAndOpensLogin() throws Exception {
        ChatUserInfo a = ImUsers.register(0);
        ImUsers.signIn(a);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.exit_tv).performClick();

        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AppManager.getInstance().getUserInfo().t_id);
        waitFor(() -> userRow(a).getString("t_token") == null);
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() == null);
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }
}
