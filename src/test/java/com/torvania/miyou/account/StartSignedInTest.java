/*
 * Drives the app from its splash screen under Robolectric against a local AppServer to check where
 * a saved login leads. Each test stores a login with Screens.savedLogin, then follows each screen
 * opened with Screens.next and lets queued work finish with settle. The first test walks the main
 * screen's four tabs. The next two use the guide's join button, once with a changed token and once
 * with the server stopped. The last calls ChatUtils.loginWithContext directly through
 * imLoginFails.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCallback;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.fragment.HomePartyFragment;
import com.torvania.miyou.fragment.MineFragment;
import com.torvania.miyou.fragment.replace.HomeFragment;
import com.torvania.miyou.fragment.replace.MessageConcreteFragment;
import com.torvania.miyou.fragment.replace.activity.GuideActivity;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSensor;

/** A user with a saved login starts straight into the main screen, and each of its four tabs shows; a login the server no longer accepts goes back to login. */
@RunWith(RobolectricTestRunner.class)
public class StartSignedInTest {

    @Test
    public void savedLoginOpensMainAndEveryTabShows() throws Exception {
        Screens.savedLogin(AppServer.start(), "13900000002", "阿青");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = next(splash, MainActivity.class);
        settle();
        // Before any tap the home tab is the visible one, so the loop below ends on the home tab
        // to check that it shows again after the others.
        assertEquals(HomeFragment.class, shownTab(main).getClass());

        // The three arrays are read by the same index: tapping tabs[i] must show a fragment of
        // class shown[i] and select icons[i]. For example, index 1 taps fl_message, expects
        // MessageConcreteFragment and a selected iv_message.
        int[] tabs = {R.id.fl_party, R.id.fl_message, R.id.fl_mine, R.id.fl_home};
        Class<?>[] shown = {HomePartyFragment.class, MessageConcreteFragment.class, MineFragment.class, HomeFragment.class};
        int[] icons = {R.id.iv_party, R.id.iv_message, R.id.iv_mine, R.id.iv_home};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            settle();
            Fragment tab = shownTab(main);
            assertEquals(shown[i], tab.getClass());
            assertTrue(tab.getView().isShown());
            assertTrue(main.findViewById(icons[i]).isSelected());
        }
    }

    @Test
    public void loginTheServerNoLongerAcceptsGoesBackToLogin() throws Exception {
        // The returned object is the server's own row for this user, so overwriting its token
        // makes the token the app saved no longer match.
        JSONObject user = Screens.savedLogin(AppServer.start(), "13900000007", "阿木");
        user.put("t_token", "signed in on another phone");
        // With the guide flag saved, the splash screen leads to GuideActivity, as the next step
        // checks, and the re-login runs from its join button.
        UserPrefs.saveShowGuide(RuntimeEnvironment.getApplication(), true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));

        GuideActivity guide = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        // The pager is moved to its third page first; the tap must then end at LoginPhoneActivity
        // because the server rejects the saved token.
        tap(guide.findViewById(R.id.btn_join));
        next(guide, LoginPhoneActivity.class);
    }

    @Test
    public void aReLoginThatCannotReachTheServerGoesToLogin() throws Exception {
        Screens.savedLogin(AppServer.start(), "13900000008", "阿远");
        UserPrefs.saveShowGuide(RuntimeEnvironment.getApplication(), true);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));

        GuideActivity guide = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), GuideActivity.class);
        // Stopping the server after the guide is open but before joining makes the re-login fail
        // to connect, which must also end at the login screen.
        AppServer.stop(); // no connection now
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        tap(guide.findViewById(R.id.btn_join));
        next(guide, LoginPhoneActivity.class);
    }

    @Test
    public void anImLoginThatCannotFetchItsSignatureTellsTheCaller() throws Exception {
        AppServer server = AppServer.start();
        JSONObject user = Screens.savedLogin(server, "13900000009", "阿川");
        // With this user's row removed under its t_id, the first imLoginFails call covers a
        // refusal by the server and the second, after stop, a failed connection.
        server.store().table("user", "t_id").remove(user.getIntValue("t_id")); // the server refuses the signature
        assertTrue("the caller hears the server refused", imLoginFails());
        AppServer.stop(); // no connection now
        assertTrue("the caller hears the IM login failed", imLoginFails());
    }

    /**
     * Returns true only when the IM login reports onError. The one-element array is a holder the
     * anonymous callback can write into. settle lets the callback run before the flag is read, and
     * a success or a callback that never runs gives false.
     */
    private static boolean imLoginFails() throws InterruptedException {
        boolean[] failed = new boolean[1];
        ChatUtils.loginWithContext(RuntimeEnvironment.getApplication(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                failed[0] = true;
            }
        });
        settle();
        return failed[0];
    }

    /** The one tab the main screen shows now. */
    private static Fragment shownTab(MainActivity main) {
        // Stays null when no fragment is visible, so callers then fail when they read its class; a
        // second visible fragment fails the assertion inside the loop.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertEquals("one tab shows at a time", null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
