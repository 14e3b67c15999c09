/*
 * Checks two mask entry screens against the in-process server. The code screen is tried with a bad
 * code and then with the inviter's own user id. The application screen is submitted with fields
 * missing and then complete. The user saved second is the one entering the code, as the invitation
 * row's coverUserId shows.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.activity.ApplyMaskCodeActivity;
import com.torvania.miyou.fragment.replace.activity.FillMaskCodeActivity;
import com.torvania.miyou.fragment.replace.activity.MaskActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Into the Spades Club with an inviter's code (a wrong code is refused), or apply for a code. */
@RunWith(RobolectricTestRunner.class)
public class MaskCodeTest {

    @Test
    public void inviterCodeOpensTheClubAndAWrongOneIsRefused() throws Exception {
        AppServer server = AppServer.start();
        JSONObject inviter = Screens.savedLogin(server, "13900000401", "老会员");
        JSONObject me = Screens.savedLogin(server, "13900000402", "新朋友");
        FillMaskCodeActivity fill = Robolectric.buildActivity(FillMaskCodeActivity.class).setup().get();
        EditText code = fill.findViewById(R.id.tv_mask_code);

        // A code that matches no user is refused with a toast, and the screen stays open.
        code.setText("999999");
        tap(fill.findViewById(R.id.tv_submit));
        settle();
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(fill.isFinishing());

        // The inviter's user id serves as the code.
        code.setText(inviter.getString("t_id"));
        tap(fill.findViewById(R.id.tv_submit));
        settle();
        // next must find MaskActivity started from the code screen.
        next(fill, MaskActivity.class);
        assertTrue(fill.isFinishing());
        // The invitation row links the inviter, as userId, to the new user, as coverUserId.
        assertNotNull(server.store().table("invitation").first(Table.eq("userId", inviter.getIntValue("t_id"))
                .and(Table.eq("coverUserId", me.getIntValue("t_id")))));
    }

    @Test
    public void applicationNeedsEveryFieldAndReachesTheServer() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000403", "想入会");
        ApplyMaskCodeActivity apply = Robolectric.buildActivity(ApplyMaskCodeActivity.class).setup().get();

        ((EditText) apply.findViewById(R.id.tv_address)).setText("杭州西湖区");
        // With only the address filled the submit is refused with a toast; the other two fields
        // are filled next.
        tap(apply.findViewById(R.id.tv_submit));
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.tv_wx)).setText("wx_abc");
        ((EditText) apply.findViewById(R.id.tv_describe)).setText("喜欢夜跑");
        tap(apply.findViewById(R.id.tv_submit));
        settle();
        // The row is found by the applicant's id; the wx field and the address are stored under
        // wx_code and addr.
        JSONObject row = server.store().table("invitationApply").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("wx_abc", row.getString("wx_code"));
        assertEquals("杭州西湖区", row.getString("addr"));
        assertTrue(apply.isFinishing());
    }
}
