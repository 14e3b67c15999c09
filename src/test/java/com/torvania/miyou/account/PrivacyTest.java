/*
 * Goes through Mine → chat settings, reached by chatSettings(), with a local AppServer whose
 * stored user JSON records what each switch wrote. The first test flips a chat switch and an album
 * privacy row and checks the stored values. It then opens the settings again to see the same
 * selection shown, and follows the blacklist row. The second test sets how long followers may see
 * my posts and hides one follower through the refuse screen. It then asks the server directly for
 * my posts as that follower, to show that none come back.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.BlackListActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.DynamicRefuseFragment;
import com.torvania.miyou.fragment.replace.activity.ChatSettingActivity;
import com.torvania.miyou.fragment.replace.activity.DynamicRefuseActivity;
import com.torvania.miyou.fragment.replace.activity.DynamicSettingActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Mine → chat settings: chat switches and privacy rows keep what was set; who may see my posts; the blacklist row. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Test
    public void chatSwitchesAndPrivacyRowsAreSavedAndShownAgain() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000131", "阿静");
        MainActivity main = MinePageTest.mine();
        ChatSettingActivity settings = chatSettings(main);
        // Each tap is followed by settle() so the change has reached the server before the next
        // one.
        tap(settings.findViewById(R.id.private_chat_iv));
        settle();
        tap(settings.findViewById(R.id.tv_album));
        settle();
        // textSwitch becomes 1 after the private chat switch is tapped, and albumIsInvisible is
        // stored as the string 2 after the album row is tapped.
        assertEquals(1, me.getJSONObject("chatSwitch").getIntValue("textSwitch"));
        assertEquals("2", me.getJSONObject("privacy").getString("albumIsInvisible"));

        // A fresh ChatSettingActivity is opened, so the selected state shown has to come from what
        // was saved, not from the first screen's views.
        ChatSettingActivity again = chatSettings(main);
        assertTrue(again.findViewById(R.id.private_chat_iv).isSelected());
        // The video switch was never touched and stays unselected, so the screen is not simply
        // selecting everything.
        assertFalse(again.findViewById(R.id.video_chat_iv).isSelected());
        assertTrue(again.findViewById(R.id.tv_album).isSelected());
        tap(again.findViewById(R.id.rl_blacklist));
        next(again, BlackListActivity.class);
    }

    @Test
    public void aFollowerHiddenFromMyPostsNoLongerSeesThem() throws Exception {
        AppServer server = AppServer.start();
        JSONObject fan = Screens.savedLogin(server, "13900000132", "粉丝");
        JSONObject me = Screens.savedLogin(server, "13900000133", "阿动");
        // fan follows me, which is what puts fan on the refuse screen's list of people who may be
        // hidden.
        FollowTest.follow(server, fan, me);
        server.store().table("dynamic", "dynamicId").add(row("userId", me.getIntValue("t_id"), "dynamicContent", "仅自己人"));
        ChatSettingActivity settings = chatSettings(MinePageTest.mine());
        tap(settings.findViewById(R.id.rl_dynamic));
        DynamicSettingActivity dynamics = next(settings, DynamicSettingActivity.class);
        settle();
        tap(dynamics.findViewById(R.id.ll_permission_time));
        RecyclerView times = ShadowDialog.getLatestDialog().findViewById(R.id.rv_content);
        FollowTest.layout(times);
        // The second row of the time dialog is 最近一个月, and picking it stores
        // trendsFriendVisibleType as the string 2.
        tap(times.getChildAt(1));
        settle();
        assertEquals("最近一个月", text(dynamics, R.id.tv_permission_time));
        assertEquals("2", me.getJSONObject("privacy").getString("trendsFriendVisibleType"));

        tap(dynamics.findViewById(R.id.tv_refuse));
        DynamicRefuseActivity refuse = next(dynamics, DynamicRefuseActivity.class);
        settle();
        // The refuse screen's list lives in its first fragment, so it is read from that fragment's
        // view.
        RecyclerView mayHide = ((DynamicRefuseFragment) refuse.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.rv_content);
        FollowTest.layout(mayHide);
        assertEquals("粉丝", text(mayHide.getChildAt(0), R.id.tv_name));
        // Confirm stays disabled until someone is picked.
        assertFalse(refuse.findViewById(R.id.tv_sure).isEnabled());
        tap(mayHide.getChildAt(0));
        tap(refuse.findViewById(R.id.tv_sure));
        settle();
        // The noSee row links me as userId to fan as coverUserId.
        assertNotNull(server.store().table("noSee").first(Table.eq("userId", me.getIntValue("t_id"))
                .and(Table.eq("coverUserId", fan.getIntValue("t_id")))));
        // The hidden follower leaves the list of people who may be hidden.
        assertTrue(((BaseQuickAdapter<?, ?>) mayHide.getAdapter()).getData().isEmpty());

        // Asks the server for my posts directly over HTTP, with fan's id as adminId, so the hiding
        // is checked on the server and not just on screen.
        String seen = new OkHttpClient().newCall(new Request.Builder().url("http://api.example:9090/chat_app/message/getDynamic")
                .post(new FormBody.Builder().add("param", "{\"userId\":" + me.getIntValue("t_id") + ",\"adminId\":" + fan.getIntValue("t_id") + "}").build())
                .build()).execute().body().string();
        // Zero posts come back for fan even though one post of mine is stored.
        assertEquals(0, JSON.parseObject(seen).getJSONArray("data").size());
    }

    private static ChatSettingActivity chatSettings(MainActivity main) throws Exception {
        // Opened from the Mine tab's own view, found by page(), so a same-named view on another
        // tab cannot take the tap.
        tap(MinePageTest.page(main).findViewById(R.id.rl_chat_setting));
        ChatSettingActivity settings = next(main, ChatSettingActivity.class);
        settle();
        return settings;
    }
}
