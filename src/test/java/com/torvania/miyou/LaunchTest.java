/*
 * Walks a new user from the manifest's launcher activity to the phone login screen, checking at
 * each hop which activity was started.
 */
package com.torvania.miyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.fragment.replace.activity.GuideActivity;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The launcher opens, and a new user goes through the intro pages to the phone login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void newUserReachesLogin() throws Exception {
        com.torvania.miyou.server.AppServer.start();
        // Adds a light sensor to the Robolectric device, then resolves the launcher intent from
        // the manifest, which must name SplashActivity.
        Start.deviceHasLightSensor();
        Intent launcher = Start.launcherIntent();
        assertEquals(SplashActivity.class, Start.launcherClass(launcher));

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The first activity the splash started during setup must be the guide.
        Intent guideIntent = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Runs queued main-looper work so the move to the third intro page settles before the join
        // button is clicked.
        ShadowLooper.idleMainLooper();
        ((Button) guide.findViewById(R.id.btn_join)).performClick();
        Intent loginIntent = Shadows.shadowOf(guide).getNextStartedActivity();
        assertNotNull("join opens the next screen", loginIntent);
        assertEquals(LoginPhoneActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginPhoneActivity login = Robolectric.buildActivity(LoginPhoneActivity.class, loginIntent).setup().get();
        assertNotNull(login.findViewById(R.id.et_phone));
        // A fresh login screen shows the phone field and the code button's initial label.
        assertEquals("the code can be asked for before one was sent", "获取验证码", ((TextView) login.findViewById(R.id.tv_get_code)).getText().toString());
    }
}
