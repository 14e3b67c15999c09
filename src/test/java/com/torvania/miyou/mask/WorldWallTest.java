/*
 * Drives the world wall screens under Robolectric against an in-process AppServer. It checks both
 * what the screens show and the rows the server stores. Each test starts its own server, creates
 * users through Club.user, and opens screens either directly or through wall(), which walks from
 * the main screen's mask find page to the wall. Posts, likes and comments are sent by tapping
 * views, and settle() follows each tap that reaches the server before its tables are read. Lists
 * that fill asynchronously are polled with waitFor instead of being asserted at once.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.mask.MaskFindFragment;
import com.torvania.miyou.fragment.replace.mask.PushWorldWallActivity;
import com.torvania.miyou.fragment.replace.mask.WorldWallActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A user posts to the world wall; another sees the post, likes it and comments on it; an empty post is refused. */
@RunWith(RobolectricTestRunner.class)
public class WorldWallTest {

    @Test
    public void aPostOnTheWorldWallIsLikedAndCommented() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000231", "小晴", 0, true);
        // Her wall is opened before she posts, so the waitFor below checks that an already open
        // wall refreshes once the push screen is done, not only on its first load.
        WorldWallActivity wall = wall();
        tap(wall.findViewById(R.id.iv_push));
        PushWorldWallActivity push = next(wall, PushWorldWallActivity.class);
        ((EditText) push.findViewById(R.id.content_et)).setText("周末有人去爬山吗");
        tap(push.findViewById(R.id.right_text));
        settle();
        // The stored post is found by its author's id, and its id is reused below to tie the like
        // and the comment to this post.
        JSONObject post = server.store().table("dynamic").first(Table.eq("userId", her.getIntValue("t_id")));
        assertEquals("周末有人去爬山吗", post.getString("dynamicContent"));
        waitFor("her wall refreshes", () -> ((RecyclerView) wall.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 1);

        // A second user and a fresh wall are created for him; the like is then checked both on the
        // row and in the dynamicLike table, keyed by his id and the post's id.
        JSONObject him = Club.user(server, "13900000232", "阿树", 1, true);
        WorldWallActivity his = wall();
        RecyclerView posts = his.findViewById(R.id.rv_content);
        waitFor("the post shows", () -> posts.getAdapter().getItemCount() == 1);
        View row = Club.row(posts, 0);
        assertEquals("周末有人去爬山吗", text(row, R.id.tv_content));
        assertEquals("小晴", text(row, R.id.tv_nick_name));
        assertFalse("not liked yet", row.findViewById(R.id.iv_support).isSelected());
        tap(row.findViewById(R.id.iv_support));
        settle();
        // The row is looked up again after the tap instead of reusing the earlier view, so the
        // check reads whatever view the list shows once the like is stored.
        assertTrue("liked", Club.row(posts, 0).findViewById(R.id.iv_support).isSelected());
        assertNotNull(server.store().table("dynamicLike").first(l -> l.getIntValue("userId") == him.getIntValue("t_id") && l.getIntValue("dynamicId") == post.getIntValue("id")));

        tap(Club.row(posts, 0).findViewById(R.id.iv_comment));
        // The comment box is a dialog, taken as the latest one Robolectric recorded; the stored
        // comment links to the post through its trendsId field.
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("我去");
        tap(comment.findViewById(R.id.tv_submit));
        settle();
        JSONObject c = server.store().table("comment").first(x -> x.getIntValue("trendsId") == post.getIntValue("id"));
        assertEquals(him.getIntValue("t_id"), c.getIntValue("userId"));
    }

    @Test
    public void anEmptyPostIsRefused() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000233", "小雯", 0, true);
        // The push screen is built directly rather than from the wall; publishing with the content
        // field untouched must show the set_content toast, keep the screen open and store no post.
        PushWorldWallActivity push = Robolectric.buildActivity(PushWorldWallActivity.class).setup().get();
        tap(push.findViewById(R.id.right_text));
        settle();
        assertEquals(push.getString(R.string.set_content), ShadowToast.getTextOfLatestToast());
        assertFalse(push.isFinishing());
        assertEquals(null, server.store().table("dynamic").first(Table.eq("userId", her.getIntValue("t_id"))));
    }

    /** A wall comment with a percent sign, as typed, shows in the post's comments on her mask profile. */
    @Test
    public void aWallCommentWithAPercentSignShowsInThePostsComments() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000234", "小雨", 0, true);
        // The post is written straight into the dynamic table, so no push screen is involved and
        // only the comment goes through the screens.
        server.store().table("dynamic", "dynamicId").add(row("userId", her.getIntValue("t_id"), "dynamicContent", "新开的店"));
        Club.user(server, "13900000235", "阿杰", 1, true);
        RecyclerView posts = wall().findViewById(R.id.rv_content);
        waitFor("the post shows", () -> posts.getAdapter().getItemCount() > 0);
        // The wall may list more than this post, so the loop steps through the rows until one
        // shows its text, leaving at as that row's adapter position.
        int at = 0;
        while (!"新开的店".equals(text(Club.row(posts, at), R.id.tv_content))) {
            at++;
        }
        tap(Club.row(posts, at).findViewById(R.id.iv_comment));
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("好评100%");
        tap(comment.findViewById(R.id.tv_submit));
        settle();

        // The comment is read back on a different screen, her mask profile, whose post row opens a
        // dialog of that post's comments; the text must come back exactly as typed, percent sign
        // included.
        RecyclerView hers = MaskProfileTest.profile(her).findViewById(R.id.rv_dynamic);
        waitFor("her post shows", () -> hers.getAdapter().getItemCount() == 1);
        tap(Club.row(hers, 0).findViewById(R.id.ly_jumdynamiccomment));
        settle();
        RecyclerView comments = ShadowDialog.getLatestDialog().findViewById(R.id.content_rv);
        assertEquals("好评100%", text(Club.row(comments, 0), R.id.content_tv));
        assertFalse("nobody has liked the comment", Club.row(comments, 0).findViewById(R.id.th_clickgif).isSelected());
    }

    /** The world wall, opened from the mask find page. */
    private static WorldWallActivity wall() throws Exception {
        // commitNow adds the fragment synchronously, so its view exists when find.getView() is
        // read; next() then takes the wall activity that the tap started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MaskFindFragment find = new MaskFindFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, find).commitNow();
        settle();
        tap(find.getView().findViewById(R.id.tv_world_wall));
        WorldWallActivity wall = next(main, WorldWallActivity.class);
        settle();
        return wall;
    }
}
