package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.mask.MaskClubApplyMessageActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubJoinDesActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job c21 (older club flow, no starter in the code): a user applies to a club with a reason (one is required); the owner sees the application and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class LegacyClubTest {

    @Test
    public void anApplicationWithAReasonIsAcceptedByTheOwner() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000251", "老宋", 1, true);
        String roomNo = Club.club(server, owner, "城西羽毛球");
        JSONObject him = Club.user(server, "13900000252", "小邓", 1, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskClubJoinDesActivity.class).putExtra("clubId", roomNo);
        MaskClubJoinDesActivity apply = Robolectric.buildActivity(MaskClubJoinDesActivity.class, intent).setup().get();
        tap(apply.findViewById(R.id.tv_send));
        assertEquals("告诉群主你想加入的原因，提高被通过概率", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().table("examine").first(x -> x.getIntValue("userId") == him.getIntValue("t_id")));

        ((EditText) apply.findViewById(R.id.et_des)).setText("每周都能来打球");
        Thread.sleep(550);
        tap(apply.findViewById(R.id.tv_send));
        settle();
        assertTrue(apply.isFinishing());
        assertNull("not a member before the owner accepts", Club.member(server, roomNo, him));

        Club.signIn(owner);
        MaskClubApplyMessageActivity messages = Robolectric.buildActivity(MaskClubApplyMessageActivity.class).setup().get();
        settle();
        RecyclerView list = messages.findViewById(R.id.rv_content);
        waitFor("his application shows", () -> list.getAdapter().getItemCount() == 1);
        View row = Club.row(list, 0);
        assertEquals("小邓", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("每周都能来打球", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        tap(row.findViewById(R.id.btn_accept));
        settle();
        assertEquals(1, Club.member(server, roomNo, him).getIntValue("userIdentity"));
        assertFalse(server.store().table("examine").first(x -> x.getIntValue("userId") == him.getIntValue("t_id")).getIntValue("exmaineStatus") == 0);
    }
}
