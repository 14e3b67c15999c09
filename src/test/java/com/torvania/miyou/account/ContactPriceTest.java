/*
 * Covers the charge settings and the paid look-up of a user's phone number against an in-process
 * AppServer. Each test saves logins and edits the users' server-side JSON rows directly, then
 * reads those rows back. One test picks a phone price from the server's offers and reopens the
 * screen to see it kept. Two tests tap the phone icon on a followed user's profile, one with
 * t_is_vip 0, which pays and copies the number, and one with both VIP flags at 1, which shows a
 * tip and charges nothing. The last test holds back the user-data request with an OkHttp
 * interceptor so that submit is tapped before the prices load.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.SetChargeActivity;
import com.torvania.miyou.fragment.replace.activity.ChatSettingActivity;
import com.torvania.miyou.server.AppServer;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** My chat and contact prices (Mine → chat settings → 收费设置); a VIP pays that price to see a user's phone number. */
@RunWith(RobolectricTestRunner.class)
public class ContactPriceTest {

    @Test
    public void aPricePickedFromTheOffersIsSavedAndShownAgain() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000161", "价高者");
        // A chargeSet row of project type 7 carries the offers "50,100,200"; the phone price
        // picker lists these.
        server.store().table("chargeSet").add(row("t_project_type", 7, "t_extract_ratio", "50,100,200"));
        ChatSettingActivity settings = openChatSettings();
        tap(settings.findViewById(R.id.rl_charge_setting));
        SetChargeActivity prices = next(settings, SetChargeActivity.class);
        settle();
        tap(prices.findViewById(R.id.phone_rl));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Index 1 of the offers 50, 100 and 200 is 100, the value the screen and then the server
        // must hold.
        Screens.first(picker.findViewById(android.R.id.content), NumberPicker.class).setValue(1);
        tap(picker.findViewById(R.id.tv_sure));
        assertEquals("100", text(prices, R.id.phone_tv));
        tap(prices.findViewById(R.id.submit_tv));
        settle();
        // The server updates this same user row, so the saved price can be read straight from me.
        assertEquals(100, me.getIntValue("t_phone_gold"));
        assertTrue(prices.isFinishing());

        // Reopening from the settings builds a new SetChargeActivity, which must load 100 back
        // from the server.
        tap(settings.findViewById(R.id.rl_charge_setting));
        SetChargeActivity again = next(settings, SetChargeActivity.class);
        settle();
        assertEquals("100", text(again, R.id.phone_tv));
    }

    @Test
    public void aVipPaysThePriceToSeeThePhoneNumberAndCopiesIt() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000162", "有号码");
        // The other user's phone price is 30, the amount the prompt below must quote.
        other.put("t_phone_gold", 30);
        JSONObject me = Screens.savedLogin(server, "13900000163", "想看");
        me.put("t_is_vip", 0);
        me.put("gold", 100);
        FollowTest.follow(server, me, other);
        ActorUserInfosActivity profile = ProfileTest.profileFromFollowing();

        tap(profile.findViewById(R.id.iv_checkphonenum));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("查看用户手机号需支付30钻石", text(ask, R.id.content_tv));
        tap(ask.findViewById(R.id.confirm_tv));
        settle();
        // The 30 leaves my balance (100 → 70) and is credited to the other user, who ends with 30.
        assertEquals(70, me.getIntValue("gold"));
        assertEquals(30, other.getIntValue("gold"));
        Dialog number = ShadowDialog.getLatestDialog();
        assertEquals("手机号:13900000162", text(number, R.id.content_tv));
        tap(number.findViewById(R.id.confirm_tv));
        // Confirming the number dialog puts the bare number on the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13900000162", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withoutVipThePhoneNumberStaysHidden() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000164", "藏号码");
        JSONObject me = Screens.savedLogin(server, "13900000165", "非会员");
        // With t_is_vip and t_is_svip both at 1, the test expects the VIP tip in place of the
        // payment prompt.
        me.put("t_is_vip", 1);
        me.put("t_is_svip", 1);
        me.put("gold", 100);
        FollowTest.follow(server, me, other);
        ActorUserInfosActivity profile = ProfileTest.profileFromFollowing();
        tap(profile.findViewById(R.id.iv_checkphonenum));
        settle();
        // The tip text is the first child of the first child of the dialog's content view, a path
        // that depends on that dialog's layout.
        ViewGroup tip = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("VIP/SVIP用户才可查看联系方式", ((TextView) tip.getChildAt(0)).getText().toString());
        // A gold balance still at 100 shows that no charge was taken.
        assertEquals(100, me.getIntValue("gold"));
    }

    @Test
    public void submittedBeforeTheCurrentPricesArriveTheyAreNotSavedAsZero() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000166", "手快");
        me.put("t_phone_gold", 100);
        // The latch holds back each getUserData.html request until it is counted down, for at most
        // 10 seconds.
        CountDownLatch slow = new CountDownLatch(1);
        // initClient replaces the client OkHttpUtils uses with a copy of the current one that adds
        // this interceptor.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("getUserData.html")) {
                try {
                    slow.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interruption becomes an InterruptedIOException, so OkHttp treats the call
                    // as failed instead of going on.
                    throw new java.io.InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        }).build());
        SetChargeActivity prices = Robolectric.buildActivity(SetChargeActivity.class).setup().get();
        // Submit is tapped while the user-data request is still blocked, so the screen has not yet
        // received the current prices.
        tap(prices.findViewById(R.id.submit_tv));
        // Releasing the latch lets the held request finish, and settle then runs the queued
        // callbacks.
        slow.countDown();
        settle();
        // The stored price is still 100, so the early submit did not save zero over it.
        assertEquals(100, me.getIntValue("t_phone_gold"));

        // A second submit, after the prices have loaded, saves the loaded 100 and closes the
        // screen.
        tap(prices.findViewById(R.id.submit_tv));
        settle();
        assertEquals(100, me.getIntValue("t_phone_gold"));
        assertTrue(prices.isFinishing());
    }

    /**
     * Opens the Mine page, taps its chat-setting row and returns the settled ChatSettingActivity.
     */
    private static ChatSettingActivity openChatSettings() throws Exception {
        android.app.Activity main = MinePageTest.mine();
        tap(MinePageTest.page((com.torvania.miyou.activity.MainActivity) main).findViewById(R.id.rl_chat_setting));
        ChatSettingActivity settings = next(main, ChatSettingActivity.class);
        settle();
        return settings;
    }
}
