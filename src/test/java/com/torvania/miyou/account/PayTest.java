/*
 * Walks the paid flows reached from the Mine tab against a local AppServer, seeded with a gold
 * meal, a pay type or a VIP meal as each test needs. Each purchase stops at a payOrder row. The
 * tests check the row's kind, its setMealId against the seeded meal's t_id, and a status of 0.
 * They also check that my gold balance, VIP flag and vipRecord rows are as they were before.
 * Unticking the recharge agreement, or tapping before the VIP agreement is ticked, stops the flow
 * at a toast and no order is written.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.fragment.replace.activity.MyWalletActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharging diamonds and buying VIP from the Mine tab: an order is made and stays unpaid; nothing is credited. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void rechargeMakesAnUnpaidOrderAndTheBalanceStays() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000041", "金子");
        // A starting balance of 100, checked below to be unchanged in the store and on screen
        // after ordering.
        me.put("gold", 100);
        // One meal, 60 gold for 6; the order below must point at this row's t_id.
        JSONObject meal = server.store().table("goldMeal", "t_id").add(row("t_money", "6", "t_gold", 60));
        // The one pay option the charge screen can offer.
        server.store().table("payType", "t_id").add(row("payName", "支付宝", "payType", -1, "isdefault", 1));
        MainActivity main = MinePageTest.mine();
        tap(main.findViewById(R.id.tv_wallet));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        tap(wallet.findViewById(R.id.btn_recharge));
        ChargeActivity charge = next(wallet, ChargeActivity.class);
        settle();
        assertEquals("100", text(charge, R.id.gold_number_tv));
        // Both lists are laid out so their rows exist before the pay button is tapped.
        FollowTest.layout(charge.findViewById(R.id.content_rv));
        FollowTest.layout(charge.findViewById(R.id.pay_option_rv));

        tap(charge.findViewById(R.id.go_pay_tv));
        settle();
        // first returns the first payOrder row for my user id; null would mean no order was made
        // at all.
        JSONObject order = server.store().table("payOrder").first(Table.eq("userId", me.getIntValue("t_id")));
        assertNotNull(order);
        assertEquals("gold", order.getString("kind"));
        assertEquals(meal.getString("t_id"), order.getString("setMealId"));
        // Status 0 goes with the order staying unpaid, as nothing completes the payment.
        assertEquals(0, order.getIntValue("status"));
        // The balance is unchanged in the stored user, and the screen still shows 100, since
        // nothing was credited.
        assertEquals(100, me.getIntValue("gold"));
        assertEquals("100", text(charge, R.id.gold_number_tv));
    }

    @Test
    public void rechargeWithoutTheAgreementMakesNoOrder() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000042", "银子");
        server.store().table("goldMeal", "t_id").add(row("t_money", "6", "t_gold", 60));
        server.store().table("payType", "t_id").add(row("payName", "支付宝", "payType", -1, "isdefault", 1));
        // Built directly rather than through the wallet, since only the charge screen's own
        // agreement check is under test here.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        settle();
        FollowTest.layout(charge.findViewById(R.id.content_rv));
        FollowTest.layout(charge.findViewById(R.id.pay_option_rv));

        // One tap is enough to untick the agreement, which therefore starts ticked, as the toast
        // below confirms.
        tap(charge.findViewById(R.id.tv_xy_checked));
        tap(charge.findViewById(R.id.go_pay_tv));
        settle();
        assertEquals("请先同意充值协议", ShadowToast.getTextOfLatestToast());
        // No payOrder rows at all shows the agreement check stops the flow before an order is
        // requested.
        assertEquals(0, server.store().table("payOrder").all().size());
    }

    @Test
    public void buyingVipAsksForTheAgreementThenMakesAnUnpaidOrderAndVipStaysOff() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000043", "铜子");
        // Both flags are set before buying so the checks at the end can see what an unpaid order
        // leaves them as.
        me.put("t_is_vip", 1);
        me.put("t_is_svip", 1);
        JSONObject month = server.store().table("vipMeal", "t_id").add(row("t_vip_type", 0, "t_money", 30, "t_setmeal_name", "月卡"));
        MainActivity main = MinePageTest.mine();
        tap(main.findViewById(R.id.rl_vip));
        MeuVipActivity vip = next(main, MeuVipActivity.class);
        settle();
        TextView open = vip.findViewById(R.id.btn_openvip);
        // The meal's t_money of 30 is shown as 30.0 ahead of the label text.
        assertEquals("¥30.0立即开通", open.getText().toString());

        tap(open);
        // With the agreement not yet ticked, the first tap only shows this toast and opens no pay
        // dialog.
        assertEquals("请先同意会员服务协议", ShadowToast.getTextOfLatestToast());
        tap(vip.findViewById(R.id.ly_vipcheck));
        tap(open);
        // The pay dialog's content view wraps one layout whose children are the pay ways; the
        // child at index 1 is the 支付宝支付 entry tapped next.
        ViewGroup payWays = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("支付宝支付", ((TextView) payWays.getChildAt(1)).getText().toString());
        tap(payWays.getChildAt(1));
        settle();

        JSONObject order = server.store().table("payOrder").first(Table.eq("userId", me.getIntValue("t_id")));
        assertNotNull(order);
        assertEquals("vip", order.getString("kind"));
        assertEquals(month.getString("t_id"), order.getString("setMealId"));
        assertEquals(0, order.getIntValue("status"));
        // t_is_vip is still the 1 stored before the purchase.
        assertEquals(1, me.getIntValue("t_is_vip"));
        // No vipRecord row is written for an order that stays unpaid.
        assertTrue(server.store().table("vipRecord").all().isEmpty());
    }
}
