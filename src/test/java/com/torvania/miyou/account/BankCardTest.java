/*
 * Binds a bank card from BankCardActivity through BankCardAddActivity against an in-process
 * AppServer whose bank table is seeded with one bank. The test keeps the intent the list started,
 * fills and submits the add form, and then hands that same intent back to the list with RESULT_OK.
 * Robolectric does not carry results between activities on its own, so this step is what makes the
 * list reload and show the new card.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.BankCardActivity;
import com.torvania.miyou.fragment.replace.BankCardAddActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A bank card is bound from the card list (nothing in the code starts that screen) and the list then shows it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void aBoundCardIsListed() throws Exception {
        AppServer server = AppServer.start();
        // One bank row is on the server before the add screen loads.
        server.store().table("bank").add(Screens.row("bankName", "招商银行", "bankBgImg", "http://app.example:8080/chat_app/files/cmb.png"));
        Screens.savedLogin(server, "13900000191", "持卡人");
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        settle();
        RecyclerView list = cards.findViewById(R.id.rv_content);
        // The footer is part of the list's rows, so the list must be laid out before findViewById
        // can reach it.
        Screens.layOut(list);
        tap(list.findViewById(R.id.ll_footer));
        // peek rather than get leaves the intent queued for next() to open, while the test keeps a
        // reference for receiveResult later.
        Intent asked = Shadows.shadowOf(cards).peekNextStartedActivity();
        BankCardAddActivity add = next(cards, BankCardAddActivity.class);
        ((EditText) add.findViewById(R.id.et_bank_card_user)).setText("张三");
        ((EditText) add.findViewById(R.id.et_bank_card_code)).setText("6225 8800 1234 5678");
        ((EditText) add.findViewById(R.id.et_open_bank_address)).setText("招商银行杭州分行");
        tap(add.findViewById(R.id.btn_submit));
        settle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // RESULT_OK for the stored intent is delivered to the list by hand, standing in for the
        // add screen finishing.
        Shadows.shadowOf(cards).receiveResult(asked, Activity.RESULT_OK, null);
        settle();
        // The number typed as "6225 8800 1234 5678" is listed as "6225880012345678", with its
        // spaces dropped between the form and the list.
        assertEquals("6225880012345678", text(Screens.rowAt(list, 0), R.id.tv_card_code));
    }
}
