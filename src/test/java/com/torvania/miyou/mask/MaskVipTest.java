/*
 * Seeds ten VIP meal rows, then takes a user made with false from the mask main screen's create
 * button, through the offer dialog, to the VIP screen and buys a tier. The purchase is checked
 * only at the server: a payOrder row of kind vip for meal 10 with status 0, while the user's
 * t_is_svip stays 1. shown() searches a view tree by exact text, so tier names and prices are
 * asserted as the screen renders them.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.mask.MaskMainActivity;
import com.torvania.miyou.fragment.replace.mask.MaskMineFragment;
import com.torvania.miyou.fragment.replace.mask.MaskVipActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A user without SVIP who wants to create a club is offered mask VIP; the tiers come from the server and buying one leaves an unpaid order and no SVIP. */
@RunWith(RobolectricTestRunner.class)
public class MaskVipTest {

    @Test
    public void buyingMaskSvipLeavesAnUnpaidOrder() throws Exception {
        AppServer server = AppServer.start();
        for (int i = 1; i <= 10; i++) { // the VIP meal table: t_id 8, 9, 10 are the mask tiers (t_vip_type 2)
            // Names come from the array index max(0, i - 8). Rows 1 to 7 use index 0 with the 普通
            // suffix, and rows 8, 9 and 10 become 银卡会员, 金卡会员 and 黑卡会员. Price is 1000 × i, so row
            // 10 costs 10000.
            server.store().table("vipMeal", "t_id").add(row("t_vip_type", i >= 8 ? 2 : 1,
                    "t_setmeal_name", new String[]{"银卡", "金卡", "黑卡"}[Math.max(0, i - 8)] + (i >= 8 ? "会员" : "普通"), "t_money", 1000 * i,
                    "t_cost_price", 1200 * i));
        }
        JSONObject me = Club.user(server, "13900000241", "阿远", 1, false);
        MaskMainActivity main = Robolectric.buildActivity(MaskMainActivity.class).setup().get();
        settle();
        tap(main.findViewById(R.id.btn_now_create));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        MaskVipActivity vip = next(main, MaskVipActivity.class);
        settle();
        assertNotNull("the black tier shows its server name and price", shown(vip.getWindow().getDecorView(), "黑卡会员"));
        // Row 10's t_money of 10000 is shown with one decimal place, as 充值￥10000.0.
        assertNotNull(shown(vip.getWindow().getDecorView(), "充值￥10000.0"));

        tap(vip.findViewById(R.id.btn_get_vip));
        Dialog pay = ShadowDialog.getLatestDialog();
        // The payment option is found by its label text.
        tap(shown(pay.getWindow().getDecorView(), "支付宝支付"));
        settle();
        JSONObject order = server.store().table("payOrder").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("vip", order.getString("kind"));
        // The order names meal 10, the black tier whose price the screen showed above.
        assertEquals("10", order.getString("setMealId"));
        assertEquals(0, order.getIntValue("status"));
        assertEquals("still no SVIP", 1, me.getIntValue("t_is_svip"));

        MaskMineFragment mine = new MaskMineFragment(); // the mask area's mine page offers the same tiers
        // The fragment is added over android.R.id.content with commitNow, so its view exists
        // straight away.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        settle();
        // The mine page shows row 8's 8000 in the same format.
        assertNotNull(shown(mine.getView(), "充值￥8000.0"));
    }

    /** The TextView under view that shows exactly this text, or null. */
    private static TextView shown(View view, String text) {
        // Searches depth-first, with children in index order; the first exact match wins, and text
        // that only contains the target does not count.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
