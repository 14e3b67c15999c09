/*
 * Opens a community post's details screen from the feed and checks likes, comments and comment
 * paging there. Each Users.signIn makes a new user who becomes the actor, so the author posts
 * first and a later user reads. Robolectric only records the intent a row click starts, so each
 * test builds the details activity from that captured intent. Comments for the second and third
 * tests are written straight into the server store, skipping the app's send path.
 */
package com.torvania.miyou.feed;

import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** A reader opens a post from the feed, likes it, takes the like back, and comments; the counts show. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsTest {

    @Test
    public void likeUnlikeAndCommentOnDetails() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "新开的酒吧不错");
        ChatUserInfo reader = Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        Feed.row(feed, "新开的酒吧不错").performClick();
        // The click only records the intent; the activity is not launched until the test builds it
        // below.
        Intent intent = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(DynamicDetailsActivity.class.getName(), intent.getComponent().getClassName());
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
        Users.waitFor("the post text", () -> Feed.find(details.findViewById(R.id.tv_content), "新开的酒吧不错") != null);

        TextView like = details.findViewById(R.id.th_clickgif);
        Table likes = AppServer.get().store().table("dynamicLike");
        // The like is a toggle. The first click must show 1 and store a dynamicLike row for the
        // reader; the second must show 0 and remove that row.
        like.performClick();
        Users.waitFor("the like", () -> "1".equals(like.getText().toString()));
        assertNotNull(likes.first(l -> l.getIntValue("userId") == reader.t_id));
        like.performClick();
        Users.waitFor("the like taken back", () -> "0".equals(like.getText().toString()));
        assertNull(likes.first(l -> l.getIntValue("userId") == reader.t_id));

        details.findViewById(R.id.tv_do_comment).performClick();
        // The comment button opens an input dialog, which is the most recent dialog shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("下次带我");
        input.findViewById(R.id.iv_input_send).performClick();
        // the activity's _ViewBinding binds mTvAllCommentNum to tv_all_comment
        TextView all = details.findViewById(R.id.tv_all_comment);
        Users.waitFor("the comment count", () -> "共 1 条评论".equals(all.getText().toString()));
        // The count beside the comment button rises to 1 along with the total line.
        assertEquals("1", text(details, R.id.tv_comment_num));
        Users.waitFor("the comment in the list", () -> Feed.find(details.findViewById(R.id.rv_comment), "下次带我") != null);
    }

    /** A comment kept as the world wall sends it (app/discussDynamic, not URL-encoded) with a percent sign shows as it is. */
    @Test
    public void aCommentWithAPercentSignShows() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "周末去爬山");
        // Looks up the new post's id so a comment row can point at it through trendsId.
        int dynamicId = AppServer.get().store().table("dynamic").first(Table.eq("dynamicContent", "周末去爬山")).getIntValue("id");
        AppServer.get().store().table("comment", "commentId").add(com.torvania.miyou.account.Screens.row("trendsId", dynamicId,
                "trendsType", "1", "userId", author.t_id, "authorId", author.t_id, "comment", "好评100%"));
        // A new sign-in, so the post is read by someone other than its author.
        Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        Feed.row(feed, "周末去爬山").performClick();
        Intent intent = Shadows.shadowOf(feed.getActivity()).getNextStartedActivity();
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, intent).setup().get();
        Users.waitFor("the comment in the list", () -> Feed.find(details.findViewById(R.id.rv_comment), "好评100%") != null);
    }

    /** 查看更多 tapped again while the next page is still loading adds no comment a second time. */
    @Test
    public void moreTappedAgainWhileLoadingAddsNoCommentTwice() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "今晚的乐队很棒");
        int dynamicId = AppServer.get().store().table("dynamic").first(Table.eq("dynamicContent", "今晚的乐队很棒")).getIntValue("id");
        // 25 comments: 10 show on opening, and one more page brings it to 20.
        for (int i = 1; i <= 25; i++) {
            AppServer.get().store().table("comment", "commentId").add(com.torvania.miyou.account.Screens.row("trendsId", dynamicId,
                    "trendsType", "1", "userId", author.t_id, "authorId", author.t_id, "comment", "第" + i + "楼"));
        }
        Users.signIn();
        DynamicDetailsActivity details = Feed.details(Feed.open(), "今晚的乐队很棒");
        com.torvania.miyou.account.Screens.settle();
        androidx.recyclerview.widget.RecyclerView comments = details.findViewById(R.id.rv_comment);
        assertEquals(10, comments.getAdapter().getItemCount());
        android.view.View more = details.findViewById(R.id.fl_comment_more);
        // The first tap starts loading page two. The single looper task lets the second tap land
        // while that page is still on its way.
        more.performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // only the frame that lets ButterKnife take the next tap, not the page's answer
        more.performClick();
        com.torvania.miyou.account.Screens.settle();
        // 10 plus one page of 10 gives 20; a page added twice would show 30.
        assertEquals("the second page once", 20, comments.getAdapter().getItemCount());
    }
}
