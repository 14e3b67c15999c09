/*
 * Checks the add-friend path on another user's profile against the local AppServer. With a gift in
 * the server's store, choosing it from the gift dialog and sending a greeting stores a friend
 * request naming sender, receiver, gift and text. Mutual follows make the profile show the friend
 * state and block a second request.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.fragment.replace.mask.MaskGiftDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "加好友" on another user's profile: pick a gift from the grid, write a greeting, and the request with the gift is on the server; a friend already is not asked again. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    @Test
    public void aGiftFromTheProfileGridCarriesTheFriendRequest() throws Exception {
        AppServer server = AppServer.start();
        JSONObject rose = server.store().table("gift", "t_gift_id").add(Screens.row("t_gift_name", "玫瑰", "t_gift_gold", 10,
                "t_gift_still_url", "http://app.example:8080/chat_app/files/rose.png"));
        JSONObject other = Screens.savedLogin(server, "13900000121", "小玉");
        // The second saved login is the one whose id the stored request is checked against below,
        // so it acts as the sender.
        JSONObject me = Screens.savedLogin(server, "13900000122", "阿杰");
        ActorUserInfosActivity profile = ReportAndBlockTest.profileOf(other);
        assertEquals("加好友", ((TextView) profile.findViewById(R.id.tv_adduserstate)).getText().toString());

        tap(profile.findViewById(R.id.ly_addbuddy));
        // The dialog's list holds pages, each with its own grid; both are laid out before
        // getChildAt, since a RecyclerView only has child views after layout.
        RecyclerView pages = ShadowDialog.getLatestDialog().findViewById(R.id.rv_gift_content);
        FollowTest.layout(pages);
        RecyclerView gifts = pages.getChildAt(0).findViewById(R.id.content_rv);
        FollowTest.layout(gifts);
        // Tapping the first gift of the first page opens the gift details screen for that gift.
        tap(gifts.getChildAt(0));
        MaskGiftDetailsActivity details = next(profile, MaskGiftDetailsActivity.class);
        assertEquals("玫瑰", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) details.findViewById(R.id.et_text)).setText("交个朋友吧");
        tap(details.findViewById(R.id.btn_sure));
        // Called before reading the toast and the store, so the send's results are in place when
        // checked.
        settle();

        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        // Finds the request by sender id; coverUserId must be the profile's user.
        JSONObject apply = server.store().table("friendApply").first(Table.eq("userId", me.getIntValue("t_id")));
        assertNotNull(apply);
        assertEquals(other.getIntValue("t_id"), apply.getIntValue("coverUserId"));
        assertEquals(rose.getIntValue("t_gift_id"), apply.getIntValue("giftId"));
        assertEquals("交个朋友吧", apply.getString("content"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aFriendAlreadyIsNotAskedAgain() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000127", "小云");
        JSONObject me = Screens.savedLogin(server, "13900000128", "阿海");
        // Following each other makes the two users friends for the profile's state.
        FollowTest.follow(server, me, other);
        FollowTest.follow(server, other, me);
        ActorUserInfosActivity profile = ReportAndBlockTest.profileOf(other);
        assertEquals("已添加", ((TextView) profile.findViewById(R.id.tv_adduserstate)).getText().toString());

        tap(profile.findViewById(R.id.ly_addbuddy));
        assertEquals("对方已是您的好友,请勿重复添加", ShadowToast.getTextOfLatestToast());
        // No dialog appears, so no gift can be chosen.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
