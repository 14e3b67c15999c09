/*
 * Robolectric tests that seed the in-process AppServer's tables, launch MainActivity on the
 * messages tab, open one notice screen and check both the rows it shows and the server rows that
 * opening or tapping changes. Each test starts its own server and creates users with Club.user,
 * which signs each new user in, so the user created last is the phone's user. Rows are found by
 * the text they show, and settle() runs before every check so the screens' server answers have
 * landed.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.follow;
import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SystemMessageActivity;
import com.torvania.miyou.fragment.replace.activity.CommentAitActivity;
import com.torvania.miyou.fragment.replace.activity.FollowMessageActivity;
import com.torvania.miyou.jpush.MyReceiver;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The messages tab's notices: system messages (also opened from a tapped push notification) (marked read once seen); comments on my post and @ mentions; new followers (marked seen), followed back from the list. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void systemMessagesShowAndAreMarkedRead() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900001103", "大河", 1, true);
        // The row starts unseen (t_is_see 0) so that the check on the object add returned can show
        // the screen marking it read.
        JSONObject message = server.store().table("message").add(row("userId", me.getIntValue("t_id"), "t_message_content", "您的实名认证已通过",
                "t_create_time", "2026-12-18 10:00:00", "t_is_see", 0));

        MainActivity main = launch(R.id.fl_message);
        tap(main.findViewById(R.id.tv_system_message));
        // next picks up the SystemMessageActivity that the tap on main started.
        SystemMessageActivity system = next(main, SystemMessageActivity.class);
        settle();
        View row = ShareToChatTest.item(system.findViewById(R.id.content_rv), "您的实名认证已通过");
        // The list shows a fixed sender label for system messages rather than a user's nickname.
        assertEquals("系统消息", text(row, R.id.tv_name));
        assertEquals(1, message.getIntValue("t_is_see"));
    }

    @Test
    public void aTappedPushNotificationOpensTheSystemMessages() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900001104", "大海", 1, true);
        server.store().table("message").add(row("userId", me.getIntValue("t_id"), "t_message_content", "您的提现已到账",
                "t_create_time", "2026-12-18 11:00:00"));

        // These are the action and alert extra of JPush's notification-opened broadcast; the
        // receiver is called directly with the application context, so no real notification is
        // posted.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.putExtra("cn.jpush.android.ALERT", "您的提现已到账");
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), opened);
        // The receiver has only the application context, so the activity it starts is read from
        // the application's shadow rather than from an activity's shadow.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), next.getComponent().getClassName());
        // Building the page from the started intent hands it whatever extras the receiver put
        // there.
        SystemMessageActivity system = Robolectric.buildActivity(SystemMessageActivity.class, next).setup().get();
        settle();
        ShareToChatTest.item(system.findViewById(R.id.content_rv), "您的提现已到账");
    }

    @Test
    public void commentsOnMyPostAndMentionsShowInTheCommentNotices() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900001105", "小雨", 0, false);
        JSONObject me = Club.user(server, "13900001106", "大山", 1, true);
        // The post's id links the comments through trendsId, and authorId set to the signed-in
        // user makes both comments count as notices for that user.
        JSONObject post = server.store().table("dynamic", "dynamicId").add(row("userId", me.getIntValue("t_id"), "dynamicContent", "周末爬山"));
        // The second comment starts with the signed-in user's nickname after an @, which the
        // screen treats as a mention rather than a plain comment.
        for (String comment : new String[]{"好看", "@大山 一起去吧"}) {
            server.store().table("comment", "commentId").add(row("trendsId", post.getIntValue("id"), "trendsType", "1",
                    "userId", her.getIntValue("t_id"), "authorId", me.getIntValue("t_id"), "comment", comment));
        }

        MainActivity main = launch(R.id.fl_message);
        tap(main.findViewById(R.id.tv_comment_message));
        CommentAitActivity notices = next(main, CommentAitActivity.class);
        settle();
        View row = ShareToChatTest.item(notices.findViewById(R.id.rv_comment_ait), "好看");
        // The tip line joins the action text and the time text with two spaces.
        assertEquals("评论了你的动态  刚刚", text(row, R.id.tv_tip_time));
        row = ShareToChatTest.item(notices.findViewById(R.id.rv_comment_ait), "一起去吧");
        assertEquals("在评论中@了你  刚刚", text(row, R.id.tv_tip_time));
        // The stored comment has one space after the mention, but the screen shows the mention and
        // the rest joined by two spaces, so it rebuilds the text rather than showing it as stored.
        assertEquals("@大山  一起去吧", text(row, R.id.tv_content));
    }

    @Test
    public void newFollowerIsFollowedBackFromTheNotices() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900001101", "小雨", 0, false);
        JSONObject me = Club.user(server, "13900001102", "大山", 1, true);
        // her follows me, and follow is the server's follow row, which the screen should mark
        // read.
        JSONObject follow = follow(server, her, me);

        MainActivity main = launch(R.id.fl_message);
        tap(main.findViewById(R.id.tv_follow_message));
        FollowMessageActivity notices = next(main, FollowMessageActivity.class);
        settle();
        // The follow list reuses the rv_comment_ait view id of the comment notices screen.
        View row = ShareToChatTest.item(notices.findViewById(R.id.rv_comment_ait), "小雨");
        TextView back = row.findViewById(R.id.tv_follow);
        assertEquals("回粉", back.getText().toString());
        // Just opening the list sets isRead to 1 on the follow row.
        assertEquals(1, follow.getIntValue("isRead"));

        // Following back should add the reverse row, with me as userId and her as coverUserId,
        // which the next check looks up.
        tap(back);
        settle();
        assertNotNull(server.store().table("follow").first(Table.eq("userId", me.getIntValue("t_id")).and(Table.eq("coverUserId", her.getIntValue("t_id")))));
        // The row is looked up again after settle, so the check reads the label as the list shows
        // it now.
        back = ShareToChatTest.item(notices.findViewById(R.id.rv_comment_ait), "小雨").findViewById(R.id.tv_follow);
        assertEquals("互相关注", back.getText().toString());
    }
}
