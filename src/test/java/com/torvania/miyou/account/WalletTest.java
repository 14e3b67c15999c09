/*
 * Opens the wallet from the Mine page against a local AppServer and checks its balances, the
 * diamond statement and withdrawing against server rows. Balances are set on the JSONObject from
 * Screens.savedLogin and read back from it afterwards, since the server works on that same row.
 * The statement test seeds walletLog rows directly, and the withdrawal test binds a withdrawal
 * account before taking money out. wallet() is the shared path from the main screen to a loaded
 * MyWalletActivity.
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

import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.AlipayAccountActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.NewAccountBalanceActivity;
import com.torvania.miyou.activity.WithDrawActivity;
import com.torvania.miyou.fragment.replace.activity.MyWalletActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Store;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet (Mine → 钱包): balances, this month's diamond statement, binding an Alipay account and withdrawing. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletShowsBalancesAndTheStatementShowsThisMonthOnly() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000141", "钱多多");
        // gold feeds the top balance and extractGold the withdrawable one, so the two TickerViews
        // below must read 100 and 30.
        me.put("gold", 100);
        me.put("extractGold", 30);
        int id = me.getIntValue("t_id");
        // Two rows carry the current time: 60 with changeType 0 and 20 with changeType 1. The
        // third has an old fixed time and must be left out, so the totals read 60.00 in and 20.00
        // out, not 25.00 out.
        server.store().table("walletLog").add(row("userId", id, "value", 60, "walletValue", "60", "content", "收到礼物 玫瑰", "changeType", 0, "chageTime", Store.now()));
        server.store().table("walletLog").add(row("userId", id, "value", 20, "walletValue", "20", "content", "送礼物 玫瑰", "changeType", 1, "chageTime", Store.now()));
        server.store().table("walletLog").add(row("userId", id, "value", 5, "walletValue", "5", "content", "去年", "changeType", 1, "chageTime", "2020-01-01 10:00:00"));

        MyWalletActivity wallet = wallet();
        assertEquals("100", ((com.robinhood.ticker.TickerView) wallet.findViewById(R.id.tv_recharge_num)).getText());
        assertEquals("30", ((com.robinhood.ticker.TickerView) wallet.findViewById(R.id.tv_cash_out_num)).getText());
        tap(wallet.findViewById(R.id.tv_recharge_num));
        NewAccountBalanceActivity statement = next(wallet, NewAccountBalanceActivity.class);
        settle();
        assertEquals("收入:60.00", text(statement, R.id.tv_zuanshiin));
        assertEquals("支出:20.00", text(statement, R.id.tv_zuanshiout));
        // The first fragment in the statement's manager is taken as the list of all rows.
        Fragment all = statement.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = all.getView().findViewById(R.id.rv_dynamic);
        // The RecyclerView is laid out so its rows exist as child views that can be read.
        FollowTest.layout(rows);
        // A TreeSet sorts the row texts so the check does not depend on row order. '+' sorts
        // before '-', giving [+60, -20], and a leaked old row would add a third entry, -5.
        java.util.Set<String> shown = new java.util.TreeSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(text(rows.getChildAt(i), R.id.tv_walletValue));
        }
        assertEquals("[+60, -20]", shown.toString());
    }

    @Test
    public void withdrawNeedsABoundAlipayAccountThenTakesTheAmount() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000142", "钱少少");
        me.put("extractGold", 30);
        MyWalletActivity wallet = wallet();
        tap(wallet.findViewById(R.id.btn_with_draw));
        WithDrawActivity withdraw = next(wallet, WithDrawActivity.class);
        settle();
        assertEquals("30", text(withdraw, R.id.gold_number_tv));
        ((EditText) withdraw.findViewById(R.id.money_et)).setText("20");
        tap(withdraw.findViewById(R.id.submit_tv));
        settle();
        // An amount of 20 out of 30 is still refused, because this user has no withdrawal account
        // yet.
        assertEquals("请先绑定提现账号", ShadowToast.getTextOfLatestToast());

        tap(withdraw.findViewById(R.id.account_tv));
        AlipayAccountActivity alipay = next(withdraw, AlipayAccountActivity.class);
        settle();
        ((EditText) alipay.findViewById(R.id.alipay_account_et)).setText("qian@example.com");
        ((EditText) alipay.findViewById(R.id.real_name_et)).setText("钱少少");
        tap(alipay.findViewById(R.id.submit_tv));
        settle();
        assertTrue(alipay.isFinishing());
        // The bound account is looked up in the server's withdrawAccount table by this user's
        // t_id.
        JSONObject account = server.store().table("withdrawAccount").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("qian@example.com", account.getString("t_account_number"));

        ((EditText) withdraw.findViewById(R.id.money_et)).setText("50");
        tap(withdraw.findViewById(R.id.submit_tv));
        settle();
        // 50 is more than the 30 withdrawable, so it is refused even with an account bound.
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.money_et)).setText("20");
        tap(withdraw.findViewById(R.id.submit_tv));
        settle();
        // The accepted 20 is taken from 30, leaving 10. A withdraw row with money 20 is stored,
        // and the screen closes.
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(10, me.getIntValue("extractGold"));
        assertNotNull(server.store().table("withdraw").first(Table.eq("money", 20)));
        assertTrue(withdraw.isFinishing());
    }

    /**
     * Opens the main screen on Mine, taps the wallet entry and settles, so that the balances have
     * arrived before the activity is returned.
     */
    private static MyWalletActivity wallet() throws Exception {
        MainActivity main = MinePageTest.mine();
        tap(MinePageTest.page(main).findViewById(R.id.tv_wallet));
        MyWalletActivity wallet = next(main, MyWalletActivity.class);
        settle();
        return wallet;
    }
}
