/*
 * Checks two screens reached from settings. Clearing the cache starts with a 4096-byte file
 * written into the app's cache directory, so the shown size is not "0KB"; after the tap, the file
 * must be gone and the label must read "清除缓存" again. For feedback, an empty submit must be refused
 * with a toast and leave no row. A filled-in submit must store the content and phone under the
 * kept login's t_id, then close the screen.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.OpinionActivity;
import com.torvania.miyou.activity.SettingActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The settings from the Mine tab: clearing the cache empties it; feedback needs text and then reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void clearCacheEmptiesTheCache() throws Exception {
        Screens.savedLogin(AppServer.start(), "13900000051", "清风");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.cache");
        // Any non-empty file works; 4096 bytes ensures the size label shows something other than
        // "0KB".
        Files.write(cached.toPath(), new byte[4096]);
        // Launches from the splash screen and opens the Mine tab, where the settings row sits.
        MainActivity main = launch(R.id.fl_mine);
        tap(main.findViewById(R.id.rl_system_setting));
        SettingActivity settings = next(main, SettingActivity.class);
        TextView size = settings.findViewById(R.id.cache_number_tv);
        assertFalse(size.getText().toString().equals("0KB"));

        tap(settings.findViewById(R.id.rl_clear_cache));
        // Clearing ends with the "清除完成" toast, so the test polls for it rather than settling HTTP
        // calls.
        waitFor("the cache is cleared", () -> "清除完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        // Once cleared, the label shows its plain caption rather than a size.
        assertEquals("清除缓存", size.getText().toString());
    }

    @Test
    public void feedbackNeedsTextThenReachesTheServer() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000052", "明月");
        // Feedback needs only the settings screen, so it is built directly rather than launched.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.opinion_rl));
        OpinionActivity opinion = next(settings, OpinionActivity.class);

        tap(opinion.findViewById(R.id.submit_tv));
        // Settling before reading the table means a wrongly sent request would have been stored by
        // then.
        settle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().table("feedback").all().isEmpty());

        ((EditText) opinion.findViewById(R.id.input_et)).setText("希望能加夜间模式");
        ((EditText) opinion.findViewById(R.id.mobile_et)).setText("13900000052");
        tap(opinion.findViewById(R.id.submit_tv));
        settle();
        JSONObject feedback = server.store().table("feedback").first(Table.eq("userId", me.getIntValue("t_id")));
        assertNotNull(feedback);
        assertEquals("希望能加夜间模式", feedback.getString("content"));
        assertEquals("13900000052", feedback.getString("phone"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the feedback screen.
        assertTrue(opinion.isFinishing());
    }
}
