/*
 * Tests the invite-and-earn screen opened from the Mine page against an in-process AppServer,
 * whose invitation table is filled directly. One test checks the invitee count and the bind-code
 * dialog: my own id is refused, the inviter's id binds, the bind entry is hidden, and the server
 * gains the inviter → me row. The other seeds a two-level chain and checks that the list shows
 * only the second level with a balance. The bind helper drives the bind-code dialog once per call.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.InviteEarnActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Invite and earn (Mine → 分享赚钱): how many I invited this month; binding the code of who invited me, once. Its 徒孙 tab lists the people my invitees invited. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void showsThisMonthsInviteesAndBindsTheInvitersCodeOnce() throws Exception {
        AppServer server = AppServer.start();
        JSONObject inviter = Screens.savedLogin(server, "13900000181", "邀请人");
        JSONObject friend = Screens.savedLogin(server, "13900000183", "朋友");
        JSONObject me = Screens.savedLogin(server, "13900000182", "新人");
        // One invitation row with me as userId is what the invitee count of 1 reflects.
        server.store().table("invitation").add(Screens.row("userId", me.getIntValue("t_id"), "coverUserId", friend.getIntValue("t_id")));

        MainActivity main = MinePageTest.mine();
        tap(MinePageTest.page(main).findViewById(R.id.rl_share_m));
        InviteEarnActivity invite = next(main, InviteEarnActivity.class);
        settle();
        assertEquals("1", text(invite, R.id.invite_man_tv));

        // My own id as the code is refused.
        bind(invite, String.valueOf(me.getIntValue("t_id")));
        assertEquals("邀请码不正确", ShadowToast.getTextOfLatestToast());
        bind(invite, String.valueOf(inviter.getIntValue("t_id")));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After a successful bind, the bind entry is hidden, so the code can be bound only once
        // from this screen.
        assertEquals(View.GONE, invite.findViewById(R.id.tv_bindcodedialog).getVisibility());
        // The bind is stored with the inviter as userId and me as coverUserId.
        assertNotNull(server.store().table("invitation").first(Table.eq("userId", inviter.getIntValue("t_id"))
                .and(Table.eq("coverUserId", me.getIntValue("t_id")))));
    }

    @Test
    public void tusunTabListsTheInviteesOfMyInvitees() throws Exception {
        AppServer server = AppServer.start();
        JSONObject b = Screens.savedLogin(server, "13900000185", "徒弟");
        JSONObject c = Screens.savedLogin(server, "13900000186", "徒孙");
        // The grand-invitee's gold of 30 is expected as his balance in the list.
        c.put("gold", 30);
        JSONObject a = Screens.savedLogin(server, "13900000184", "师父");
        Table invitation = server.store().table("invitation");
        // Chain a → b → c; a is saved last and is the user whose screen is opened.
        invitation.add(Screens.row("userId", a.getIntValue("t_id"), "coverUserId", b.getIntValue("t_id")));
        invitation.add(Screens.row("userId", b.getIntValue("t_id"), "coverUserId", c.getIntValue("t_id")));

        MainActivity main = MinePageTest.mine();
        tap(MinePageTest.page(main).findViewById(R.id.rl_share_m));
        InviteEarnActivity invite = next(main, InviteEarnActivity.class);
        settle();
        RecyclerView list = invite.findViewById(R.id.content_rv);
        // Only c, the invitee of my invitee, is listed, not b.
        assertEquals(1, list.getAdapter().getItemCount());
        FollowTest.layout(list);
        assertNotNull(Screens.withText(list, "徒孙"));
        assertNotNull("his balance", Screens.withText(list, "余额：30"));
        // No row text reads "null", so every figure the row shows has a value.
        assertNull("and no figure missing", Screens.withText(list, "null"));
    }

    private static void bind(InviteEarnActivity invite, String code) throws Exception {
        tap(invite.findViewById(R.id.tv_bindcodedialog));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the code field itself.
        EditText codeEt = (EditText) org.robolectric.Shadows.shadowOf(ask).getView();
        codeEt.setText(code);
        // The positive button submits the code, and settle lets the server reply and its toast
        // arrive.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
    }
}
