/*
 * Tests the Mine tab's following list against an in-process AppServer. A row opens the user's
 * profile, where the follow state toggles, and the list has its own unfollow button. Each test
 * saves two logins and records on the server that the second follows the first. openFollowing goes
 * Mine tab → following list and lays it out; after each tap, followRow checks what the server now
 * holds. openFollowing, follow and layout are package-level helpers, and other tests here call
 * follow and layout.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.FollowActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My following list (Mine tab): a row opens that user's profile, where following toggles; the list unfollows too. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    @Test
    public void followingListOpensTheProfileWhereFollowToggles() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000011", "星星");
        // An age of 23 must show on the profile as "23岁".
        other.put("t_age", 23);
        JSONObject me = Screens.savedLogin(server, "13900000012", "月亮");
        follow(server, me, other);

        FollowActivity follows = openFollowing();
        RecyclerView rows = follows.findViewById(R.id.content_rv);
        assertEquals("星星", text(rows.getChildAt(0), R.id.nick_tv));
        tap(rows.getChildAt(0).findViewById(R.id.cv_jumpuserdeatil));

        ActorUserInfosActivity profile = next(follows, ActorUserInfosActivity.class);
        settle();
        assertEquals("星星", text(profile, R.id.tv_nickname));
        assertEquals("23岁", text(profile, R.id.tv_userinfoage));
        TextView state = profile.findViewById(R.id.tv_showfocusstate);
        // The profile starts in the followed state because follow() ran before the list opened.
        assertEquals("已关注", state.getText().toString());

        // The first tap unfollows, flipping the label and removing the server row; the second tap
        // follows again and brings both back.
        tap(profile.findViewById(R.id.ly_focusstate));
        settle();
        assertEquals("关注", state.getText().toString());
        assertNull(followRow(server, me, other));
        tap(profile.findViewById(R.id.ly_focusstate));
        settle();
        assertEquals("已关注", state.getText().toString());
        assertNotNull(followRow(server, me, other));
    }

    @Test
    public void addIconOnAFollowedUsersProfileShowsTheFollowAndUnfollows() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000015", "晨光");
        JSONObject me = Screens.savedLogin(server, "13900000016", "晚霞");
        follow(server, me, other);

        FollowActivity follows = openFollowing();
        RecyclerView rows = follows.findViewById(R.id.content_rv);
        tap(rows.getChildAt(0).findViewById(R.id.cv_jumpuserdeatil));
        ActorUserInfosActivity profile = next(follows, ActorUserInfosActivity.class);
        settle();
        View add = profile.findViewById(R.id.iv_userinfoadd);
        // The add icon's selected state is what marks a followed user.
        assertTrue("followed: the add icon is on", add.isSelected());
        tap(add);
        settle();
        assertNull(followRow(server, me, other));
    }

    @Test
    public void unfollowInTheListEmptiesIt() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000013", "云朵");
        JSONObject me = Screens.savedLogin(server, "13900000014", "雨滴");
        follow(server, me, other);

        FollowActivity follows = openFollowing();
        RecyclerView rows = follows.findViewById(R.id.content_rv);
        tap(rows.getChildAt(0).findViewById(R.id.tv_canclefollow));
        settle();
        // After the unfollow the list reloads, so it is laid out again before child 0 is read.
        layout(rows);
        assertNull(followRow(server, me, other));
        // Whatever sits at position 0 now has no nickname view, so no followed user is listed.
        assertNull(rows.getChildAt(0).findViewById(R.id.nick_tv));
    }

    /** Signed in, the Mine tab's "关注" opens my following list, laid out. */
    static FollowActivity openFollowing() throws Exception {
        MainActivity main = launch(R.id.fl_mine);
        tap(main.findViewById(R.id.tv_follow));
        FollowActivity follows = next(main, FollowActivity.class);
        settle();
        // Laid out here so callers can read rows with getChildAt right away.
        layout(follows.findViewById(R.id.content_rv));
        return follows;
    }

    /** The server holds that I follow the other user. */
    static void follow(AppServer server, JSONObject me, JSONObject other) {
        // Passes straight to Screens.follow, which writes the follow on the server.
        Screens.follow(server, me, other);
    }

    static void layout(RecyclerView rows) {
        // Passes straight to Screens.layOut; RecyclerView children exist only after layout.
        Screens.layOut(rows);
    }

    /**
     * Looks up the follow row with me as userId and the other user as coverUserId; returns null
     * when there is none.
     */
    private static JSONObject followRow(AppServer server, JSONObject me, JSONObject other) {
        return server.store().table("follow").first(Table.eq("userId", me.getIntValue("t_id"))
                .and(Table.eq("coverUserId", other.getIntValue("t_id"))));
    }
}
