/*
 * Drives the gift screen through both of its entry paths against an in-process AppServer and
 * checks the rows and balances it leaves. The friend-request path starts on her mask profile,
 * picks a gift from the dialog's paged grid, raises the count, and sends only once a message is
 * typed. The tip path opens the screen directly as a friend's tip and pays from the sender's gold.
 * Rows read from the store are live, so later checks on objects such as him see server-side
 * changes without a reread. Each test starts its own server and users.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.fragment.replace.mask.MaskGiftDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A gift goes with a friend request to a stranger (a message is required), or as a tip to a friend (paid from the wallet). */
@RunWith(RobolectricTestRunner.class)
public class MaskGiftTest {

    @Test
    public void aFriendRequestCarriesTheGiftAndNeedsAMessage() throws Exception {
        AppServer server = AppServer.start();
        JSONObject rose = gift(server, "玫瑰", 10);
        JSONObject her = Club.user(server, "13900000191", "小星", 0, true);
        JSONObject him = Club.user(server, "13900000192", "阿光", 1, true);
        MaskUserInfoActivity profile = MaskProfileTest.profile(her);

        tap(profile.findViewById(R.id.fl_add_friend));
        // The gift dialog holds a list of pages, and each page is a nested grid under content_rv;
        // only the first page is used, so the rose must fall on it.
        RecyclerView pages = ShadowDialog.getLatestDialog().findViewById(R.id.rv_gift_content);
        RecyclerView firstPage = Club.row(pages, 0).findViewById(R.id.content_rv);
        tap(Club.row(firstPage, server.store().table("gift").all().indexOf(rose))); // the list is the server's gifts in order
        MaskGiftDetailsActivity details = next(profile, MaskGiftDetailsActivity.class);
        assertEquals("玫瑰", text(details, R.id.tv_title));
        // One tap on iv_add takes the count from 1 to 2, so the button reads 2 × 10 = 20.
        tap(details.findViewById(R.id.iv_add));
        assertEquals("20钻石", text(details, R.id.btn_sure));

        // With the message box empty, the send is refused with a toast and no application row is
        // stored.
        tap(details.findViewById(R.id.btn_sure));
        settle();
        assertEquals("请输入验证信息", ShadowToast.getTextOfLatestToast());
        // The application is looked up by his t_id as userId; her t_id as coverUserId is checked
        // below.
        assertNull(server.store().table("friendApply").first(Table.eq("userId", him.getIntValue("t_id"))));

        ((EditText) details.findViewById(R.id.et_text)).setText("你好，我是阿光");
        tap(details.findViewById(R.id.btn_sure));
        settle();
        JSONObject apply = server.store().table("friendApply").first(Table.eq("userId", him.getIntValue("t_id")));
        assertNotNull(apply);
        assertEquals(her.getIntValue("t_id"), apply.getIntValue("coverUserId"));
        assertEquals(rose.getIntValue("t_gift_id"), apply.getIntValue("giftId"));
        // t_gift_num is the count raised to 2 on the screen, not the single gift picked from the
        // grid.
        assertEquals(2, apply.getIntValue("t_gift_num"));
        assertEquals("你好，我是阿光", apply.getString("content"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aTipToAFriendIsPaidFromTheWallet() throws Exception {
        AppServer server = AppServer.start();
        JSONObject cake = gift(server, "蛋糕", 30);
        JSONObject her = Club.user(server, "13900000193", "小露", 0, true);
        JSONObject him = Club.user(server, "13900000194", "阿林", 1, true);
        // Sets his balance on the live row: 50 buys one cake at 30, but not two.
        him.put("gold", 50);

        MaskGiftDetailsActivity details = tip(her, cake);
        // On the friend path tv_showtip stays hidden.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.tv_showtip).getVisibility());
        // Two cakes cost 60, which is over his 50, so the send is refused, the screen stays open
        // and no gold moves.
        tap(details.findViewById(R.id.iv_add));
        tap(details.findViewById(R.id.btn_sure));
        settle();
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isFinishing());
        assertEquals(50, him.getIntValue("gold"));

        // A fresh screen starts again at one cake. He pays 30 and drops from 50 to 20, and she is
        // credited the full 30.
        details = tip(her, cake);
        tap(details.findViewById(R.id.btn_sure));
        settle();
        assertEquals(20, him.getIntValue("gold"));
        assertEquals(30, her.getIntValue("gold"));
        assertTrue(details.isFinishing());
    }

    /** The gift screen as the charm ranking opens it for a friend. */
    private static MaskGiftDetailsActivity tip(JSONObject friend, JSONObject gift) {
        // The bean carries only the gift's id, name and price, copied from the stored row.
        GiftBean bean = new GiftBean();
        bean.t_gift_id = gift.getIntValue("t_gift_id");
        bean.t_gift_name = gift.getString("t_gift_name");
        bean.t_gift_gold = gift.getIntValue("t_gift_gold");
        // isFriend 1 selects the tip path; the friend's id is passed as a string under userId.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskGiftDetailsActivity.class)
                .putExtra("userId", friend.getString("t_id"))
                .putExtra(MaskGiftDetailsActivity.PARAM_TYPE_GIFT_DATA, bean)
                .putExtra("isFriend", 1);
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MaskGiftDetailsActivity.class, intent).setup().get();
    }

    static JSONObject gift(AppServer server, String name, int gold) {
        JSONObject gift = row("t_gift_name", name, "t_gift_still_url", "http://app.example:8080/chat_app/files/gift.png",
                "t_gift_gold", gold);
        // Stores the row in the gift table and returns it; callers read its t_gift_id and its
        // position in table("gift").all().
        return server.store().table("gift", "t_gift_id").add(gift);
    }
}
