/*
 * Opens her mask profile as another user and checks that a like and a comment reach the server and
 * that the chat button starts the chat screen. The post is seeded straight into the dynamic table
 * with a one-image file list, and the like and comment rows are found by his t_id together with
 * the post's id. profile() builds the screen from a user id extra and lets pending work settle;
 * MaskGiftTest reuses it for its friend request.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** On a user's mask profile another user likes and comments on her post and opens a chat with her. */
@RunWith(RobolectricTestRunner.class)
public class MaskProfileTest {

    @Test
    public void aVisitorLikesAndCommentsOnHerPostAndChatsWithHer() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000181", "小云", 0, true);
        JSONObject post = server.store().table("dynamic", "dynamicId").add(row("userId", her.getIntValue("t_id"),
                "dynamicContent", "今天的晚霞很好看",
                "dynamicFile", "[{\"fileType\":0,\"fileUrl\":\"http://app.example:8080/chat_app/files/sky.png\"}]"));
        // He is created after her post, and the like and comment rows are matched on his t_id.
        JSONObject him = Club.user(server, "13900000182", "阿风", 1, true);
        MaskUserInfoActivity profile = profile(her);
        assertEquals("小云", text(profile, R.id.tv_name));

        RecyclerView posts = profile.findViewById(R.id.rv_dynamic);
        // Posts load asynchronously, so waitFor polls until exactly one is listed.
        waitFor("her post shows", () -> posts.getAdapter().getItemCount() == 1);
        View row = Club.row(posts, 0);
        assertEquals("今天的晚霞很好看", text(row, R.id.tv_dynamicContent));
        tap(row.findViewById(R.id.th_clicklike));
        settle();
        // The like must match both his id and the post's id, so a like by anyone else or on
        // another post would not pass.
        assertNotNull(server.store().table("dynamicLike").first(l -> l.getIntValue("userId") == him.getIntValue("t_id") && l.getIntValue("dynamicId") == post.getIntValue("id")));

        // Commenting passes through two dialogs: the comment list, then an input dialog opened
        // from it.
        tap(row.findViewById(R.id.ly_jumdynamiccomment));
        settle();
        Dialog comments = ShadowDialog.getLatestDialog();
        tap(comments.findViewById(R.id.tv_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("真美");
        tap(input.findViewById(R.id.iv_input_send));
        settle();
        assertNotNull(server.store().table("comment").first(c -> c.getIntValue("trendsId") == post.getIntValue("id") && c.getIntValue("userId") == him.getIntValue("t_id")));
        // After the send, the comment list's count reads 1, and the post row, fetched again from
        // the list, shows 1 too.
        assertEquals("评论：1", text(comments, R.id.number_tv));
        assertEquals("1", text(Club.row(posts, 0), R.id.tv_dynamiccommentsnum));

        tap(profile.findViewById(R.id.fl_chat));
        // The started chat intent is read from the application's shadow, not from the profile
        // activity's.
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.torvania.miyou.im.ChatActivity.class.getName(), chat.getComponent().getClassName());
        // chatName carries her display name, not her id.
        assertEquals("小云", chat.getStringExtra("chatName"));
    }

    /** The mask profile of the user, as its starters open it. */
    static MaskUserInfoActivity profile(JSONObject user) throws InterruptedException {
        // The user's id goes in as a string under PARAM_TYPE_USER_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskUserInfoActivity.class)
                .putExtra(MaskUserInfoActivity.PARAM_TYPE_USER_ID, user.getString("t_id"));
        MaskUserInfoActivity profile = Robolectric.buildActivity(MaskUserInfoActivity.class, intent).setup().get();
        // settle() lets the profile's loading finish before callers inspect it.
        settle();
        return profile;
    }
}
