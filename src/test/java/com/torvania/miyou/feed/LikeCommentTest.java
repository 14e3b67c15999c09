/*
 * Likes and comments on a post straight from the community feed, as a second user. The author
 * posts, then another user signs in and acts, so the like and comment rows must carry the reader's
 * id and the comment the author's id. The comment path goes through two dialogs: the comment-count
 * tap opens the comment list, and its button opens the input. The second test checks that a
 * comment of only spaces is not sent.
 */
package com.torvania.miyou.feed;

import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.CommunityDynamicFragment;
import com.torvania.miyou.like.ThumbsUpCountView;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Another user likes and comments on a post in the community feed; the counts show. */
@RunWith(RobolectricTestRunner.class)
public class LikeCommentTest {

    @Test
    public void likeAndCommentCountsShow() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "周五去哪家店");
        ChatUserInfo reader = Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        View row = Feed.row(feed, "周五去哪家店");

        ThumbsUpCountView like = row.findViewById(R.id.tucv_community_dynamic_like);
        like.performClick();
        // getPriseCount is polled because the count changes only after the server replies.
        Users.waitFor("the like count", () -> like.getPriseCount() == 1);
        Table likes = AppServer.get().store().table("dynamicLike");
        assertNotNull(likes.first(l -> l.getIntValue("userId") == reader.t_id));

        row.findViewById(R.id.tv_community_dynamic_comment_num).performClick();
        // Each click shows a new dialog, so the latest one is fetched right after each click, in
        // this order.
        Dialog comments = ShadowDialog.getLatestDialog();
        comments.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("我也想去");
        input.findViewById(R.id.iv_input_send).performClick();

        RecyclerView list = feed.getView().findViewById(R.id.rv_store_dynamic);
        // The row is looked up again on every poll because the list may rebind its rows when the
        // count changes. rowIn returns null until the row is laid out.
        Users.waitFor("the comment count", () -> {
            View again = Feed.rowIn(list, "周五去哪家店");
            return again != null && "1".equals(text(again, R.id.tv_community_dynamic_comment_num));
        });
        TextView number = comments.findViewById(R.id.number_tv);
        // The list dialog's header is the comment_number string followed by the count, here 1.
        assertEquals(feed.getString(R.string.comment_number) + 1, number.getText().toString());
        Users.waitFor("the comment in the list", () -> Feed.find(comments.findViewById(R.id.content_rv), "我也想去") != null);
        JSONObject saved = AppServer.get().store().table("comment").first(c -> c.getIntValue("userId") == reader.t_id);
        // The stored comment names the post's author, not the commenter, as authorId.
        assertEquals(author.t_id, saved.getIntValue("authorId"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "空评论不发");
        Users.signIn();
        CommunityDynamicFragment feed = Feed.open();
        View row = Feed.row(feed, "空评论不发");
        // The comment total before sending; it must be the same afterwards.
        int before = AppServer.get().store().table("comment").count(null);

        row.findViewById(R.id.tv_community_dynamic_comment_num).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("  ");
        input.findViewById(R.id.iv_input_send).performClick();
        // A fixed wait then one idle, since the expected result is that nothing changes.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue("the input stays open", input.isShowing());
        assertEquals(before, AppServer.get().store().table("comment").count(null));
    }
}
