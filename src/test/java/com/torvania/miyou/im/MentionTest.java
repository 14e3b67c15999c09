/*
 * Checks mentions in a group chat. The club's owner types "@", which makes the chat start the
 * group member page for a result. The owner picks a member there, and the page's result is relayed
 * back, which fills in the mention. The message is then sent and the chat left. Signed in as the
 * mentioned member, the messages tab is launched, and the club's conversation row must carry
 * "[有人@我]".
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/** "@" in a group chat picks a member from the group's member list; the member's messages tab then shows "[有人@我]". */
@RunWith(RobolectricTestRunner.class)
public class MentionTest {

    @Test
    public void mentionedMemberSeesTheMentionInTheirConversations() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900001001", "大山", 1, true);
        ChatUtils.updateNicknameAndFace(null, "大山");
        String roomNo = Club.club(server, me, "周末局");
        JSONObject her = Club.user(server, "13900001002", "小雨", 0, false);
        Chats.join(server, roomNo, her);
        ChatUtils.updateNicknameAndFace(null, "小雨");
        settle();

        Club.signIn(me);
        GroupChatActivity chat = RedPacketTest.groupChat(roomNo);
        EditText input = Chats.find(chat.getWindow().getDecorView(), EditText.class, null);
        // Typing "@" with the cursor right after it is all that starts the member page; nothing
        // else is tapped before the recorded request is read.
        input.setText("@");
        input.setSelection(1);
        ShadowActivity.IntentForResult asked = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        GroupMemberSelectActivity members = Robolectric.buildActivity(GroupMemberSelectActivity.class, asked.intent).setup().get();
        settle();
        tap(ShareToChatTest.item(members.findViewById(R.id.rv_content), "小雨"));
        tap(members.findViewById(R.id.tv_submit));
        Shadows.shadowOf(chat).receiveResult(asked.intent, Shadows.shadowOf(members).getResultCode(), Shadows.shadowOf(members).getResultIntent());
        // The picked member comes back as "@" plus her name and a trailing space, ready for the
        // text that follows.
        assertEquals("@小雨 ", input.getText().toString());
        input.append("一起去吗");
        // A null text keeps what the input already holds and only taps send.
        Chats.send(chat, null);
        // The chat is closed before the signed-in user changes.
        Chats.leave(chat);

        Club.signIn(her);
        MainActivity main = launch(R.id.fl_message);
        TextView at = ShareToChatTest.item(main.findViewById(R.id.rv_conversation), "周末局").findViewById(R.id.tv_at_content);
        assertEquals("[有人@我]", at.getText().toString());
    }
}
