/*
 * Opens the contribute sheet from a member's club details and changes the count with the plus
 * button or the count dialog. It then confirms or follows the button to recharge. Each test sets
 * the member's gold on his server record first. Afterwards it reads back the balance, his devote
 * value and the details board. A third case types a count too large for a long into the count
 * dialog.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** A member gives diamonds to the club from the wallet; short of diamonds the button leads to recharge. */
@RunWith(RobolectricTestRunner.class)
public class ContributeTest {

    @Test
    public void aMemberContributesDiamondsAndTopsTheBoard() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000141", "老钱", 1, true), "周日登山队");
        JSONObject him = Club.user(server, "13900000142", "小冯", 1, true);
        // 50 gold covers the 3 given below and leaves 47.
        him.put("gold", 50);
        Club.joined(server, roomNo, him);
        MaskClubDetailsActivity details = Club.details(roomNo, "退出俱乐部");

        Dialog sheet = open(details);
        tap(sheet.findViewById(R.id.iv_add));
        tap(sheet.findViewById(R.id.iv_add));
        // The count starts at 1, so two taps on plus make 3.
        assertEquals("3", text(sheet, R.id.tv_num));
        tap(sheet.findViewById(R.id.btn_do));
        settle();

        // 50 − 3 = 47: each unit of count costs one gold, and the same 3 becomes his devote value.
        assertEquals(47, him.getIntValue("gold"));
        assertEquals(3, Club.member(server, roomNo, him).getIntValue("devoteValue"));
        assertEquals("小冯", text(details, R.id.tv_name_one));
        // He is the only contributor, so he holds the board's top slot.
        assertEquals("贡献值 3", text(details, R.id.tv_contribution_one));
    }

    @Test
    public void moreThanTheBalanceLeadsToRecharge() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000143", "老褚", 1, true), "老街书法社");
        JSONObject him = Club.user(server, "13900000144", "小卫", 1, true);
        // 1 gold covers the starting count of 1 but not a count of 2.
        him.put("gold", 1);
        Club.joined(server, roomNo, him);
        MaskClubDetailsActivity details = Club.details(roomNo, "退出俱乐部");

        Dialog sheet = open(details);
        assertEquals("确认贡献", text(sheet, R.id.btn_do));
        tap(sheet.findViewById(R.id.iv_add));
        // Once the count passes the balance, the same button leads to recharge instead.
        assertEquals("去充值", text(sheet, R.id.btn_do));
        tap(sheet.findViewById(R.id.btn_do));
        settle();
        Intent next = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
        // Going to recharge spends nothing and adds no devote value.
        assertEquals(1, him.getIntValue("gold"));
        assertEquals(0, Club.member(server, roomNo, him).getIntValue("devoteValue"));
    }

    @Test
    public void aCountTooLongForALongKeepsTheCountDialogOpen() throws Exception {
        AppServer server = AppServer.start();
        String roomNo = Club.club(server, Club.user(server, "13900000147", "老蒋", 1, true), "河边钓鱼会");
        Club.joined(server, roomNo, Club.user(server, "13900000148", "小沈", 1, true));
        MaskClubDetailsActivity details = Club.details(roomNo, "退出俱乐部");

        Dialog sheet = open(details);
        tap(sheet.findViewById(R.id.tv_num));
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.et_content)).setText("99999999999999999999");
        tap(count.findViewById(R.id.btn_sure));
        // Twenty nines exceed Long.MAX_VALUE, which has 19 digits. The dialog is expected to stay
        // open, and the sheet's count to keep its value of 1.
        assertTrue(count.isShowing());
        assertEquals("1", text(sheet, R.id.tv_num));
    }

    /** "贡献" opens the sheet with the wallet's balance. */
    private static Dialog open(MaskClubDetailsActivity details) throws InterruptedException {
        // Sleeps past the half-second tap throttle before tapping.
        Thread.sleep(550);
        tap(details.findViewById(R.id.btn_contribution));
        settle();
        return ShadowDialog.getLatestDialog();
    }
}
