/*
 * Places a one-to-one video call straight into VideoChatOneActivity, hangs up before it is
 * answered, and reads CallListActivity for each side. onlyRow builds the history screen, checks
 * that it holds one row marked as not answered, and returns that row's name view. It is called
 * once signed in as the caller and once after Screens.signIn switches to the callee.
 */
package com.torvania.miyou.call;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.CallListActivity;
import com.torvania.miyou.activity.VideoChatOneActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A call hung up before it was answered shows in the caller's and the callee's call history as not answered. */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {

    @Test
    public void anUnansweredCallShowsInBothHistories() throws Exception {
        AppServer server = AppServer.start();
        JSONObject callee = Screens.savedLogin(server, "13900000212", "未接己");
        callee.put("t_video_gold", 10);
        JSONObject me = Screens.savedLogin(server, "13900000211", "来电戊");
        me.put("gold", 100);

        // The intent names the callee by otherId and passes from_type 0, unlike the matched calls,
        // which receive 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatOneActivity.class)
                .putExtra("otherId", callee.getIntValue("t_id")).putExtra("from_type", 0);
        VideoChatOneActivity call = Robolectric.buildActivity(VideoChatOneActivity.class, intent).setup().get();
        settle();
        tap(call.findViewById(R.id.hang_up_iv));
        settle();
        waitFor("the call screen closes", call::isFinishing);
        // The callee's price is 10, but the call never connected, so the caller's 100 gold is
        // untouched.
        assertEquals("nothing charged", 100, me.getIntValue("gold"));

        // The caller's row names the callee; after the switch, the callee's row names the caller.
        assertEquals("未接己", onlyRow().getText().toString());
        Screens.signIn(callee); // the callee's phone
        assertEquals("来电戊", onlyRow().getText().toString());
    }

    /** Opens the call history and gives the name of its one row, after checking the row says the call was not answered. */
    private static TextView onlyRow() throws InterruptedException {
        CallListActivity history = Robolectric.buildActivity(CallListActivity.class).setup().get();
        settle();
        RecyclerView list = history.findViewById(R.id.content_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out at 1080 by 1920 makes the list bind its first row, so
        // findViewHolderForAdapterPosition has a holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("未接听", text(row, R.id.des_tv));
        return row.findViewById(R.id.name_tv);
    }
}
