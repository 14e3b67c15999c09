/*
 * Runs an anonymous chat end to end against the in-process AppServer while switching the signed-in
 * user between two accounts. Her post is read back from the server's dynamic table so that its id
 * can be put into the details screen's extras. Tapping her avatar there must create an
 * anonymousRoom row and open GroupChatActivity. The test checks that room's row and the chat's
 * anonymous layout after a plain text, after my reveal tap, and after her reveal tap in her copy
 * of the room. It ends with a gift-backed friend request.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.feed.Users;
import com.torvania.miyou.fragment.replace.mask.MaskGiftDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Anonymous chat with a post's author: tapping the author's avatar makes an anonymous room and its IM group and opens it;
 * a message goes while anonymous; asking to reveal sends the reveal card; the other's consent reveals both.
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousChatTest {

    @Test
    public void anonymousRoomFromAPostThenRevealOnConsent() throws Exception {
        AppServer server = AppServer.start();
        // A gift row is seeded first because the last step opens the gift dialog and picks a gift
        // from it.
        server.store().table("gift", "t_gift_id").add(com.torvania.miyou.account.Screens.row("t_gift_name", "玫瑰", "t_gift_gold", 10));
        JSONObject her = Club.user(server, "13900000901", "小雨", 0, false);
        // A bare ChatUserInfo carrying only her t_id is enough to post as her; the post row is
        // then found by that same id.
        ChatUserInfo author = new ChatUserInfo();
        author.t_id = her.getIntValue("t_id");
        Users.postDynamic(author, "今晚有人去看海吗");
        JSONObject post = server.store().table("dynamic").first(Table.eq("userId", her.getIntValue("t_id")));
        JSONObject me = Club.user(server, "13900000902", "大山", 1, true);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailsActivity.class);
        // Both extras go in as strings built with String.valueOf from the int ids.
        open.putExtra("comment_id", String.valueOf(post.getIntValue("id")));
        open.putExtra("comment_user_id", String.valueOf(her.getIntValue("t_id")));
        DynamicDetailsActivity details = Robolectric.buildActivity(DynamicDetailsActivity.class, open).setup().get();
        settle();
        tap(details.findViewById(R.id.iv_head));
        settle();
        GroupChatActivity chat = Chats.opened(GroupChatActivity.class);
        // The room row is looked up by my t_id and must name her as coverUserId; its number, which
        // must start with "A", is what she later uses to open the same group.
        JSONObject room = server.store().table("anonymousRoom").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals(her.getIntValue("t_id"), room.getIntValue("coverUserId"));
        String roomNo = room.getString("anonymousRoomNo");
        assertTrue(roomNo.startsWith("A"));
        ChatView body = Chats.find(chat.getWindow().getDecorView(), ChatView.class, null);
        assertEquals(View.VISIBLE, body.getAnonymousRootLayout().getVisibility());

        Chats.send(chat, "你好呀");
        // Index 1 because one row already shows above my text.
        assertEquals("你好呀", Chats.shown(chat).get(1));
        tap(body.getAnonymousBtnLayout());
        settle();
        // Three rows after the reveal tap: the first row, my text and the reveal card this tap
        // sends.
        assertEquals(3, Chats.shown(chat).size());
        assertEquals(View.GONE, body.getAnonymousRootLayout().getVisibility());
        // agreeUser is read from the room object fetched before the tap, so this relies on that
        // object showing the server's later update.
        assertEquals(me.getIntValue("t_id"), room.getIntValue("agreeUser"));

        Club.signIn(her);
        // Signed in as her, the same room is opened through ChatUtils with the number and name
        // from my room row.
        ChatUtils.openChatWithDraft(roomNo, room.getString("anonymousRoomName"), "6");
        GroupChatActivity hers = Chats.opened(GroupChatActivity.class);
        ChatView herBody = Chats.find(hers.getWindow().getDecorView(), ChatView.class, null);
        assertEquals(View.VISIBLE, herBody.getAnonymousRootLayout().getVisibility());
        tap(herBody.getAnonymousBtnLayout());
        settle();
        // Once both sides have tapped, the room's anonymousStatus must read 3.
        assertEquals(3, room.getIntValue("anonymousStatus"));
        TextView add = Chats.find(hers.getWindow().getDecorView(), TitleBarLayout.class, null).getRightTitle();
        assertEquals("加好友", add.getText().toString());

        tap(add); // the title's "加好友" sends a gift with a friend request to the revealed other
        // A gift page in the dialog's list, then a gift on that page, are picked through
        // ShareToChatTest.item with an empty label.
        View page = ShareToChatTest.item(ShadowDialog.getLatestDialog().findViewById(R.id.rv_gift_content), "");
        tap(ShareToChatTest.item(page.findViewById(R.id.content_rv), ""));
        MaskGiftDetailsActivity gift = next(hers, MaskGiftDetailsActivity.class);
        ((EditText) gift.findViewById(R.id.et_text)).setText("加个好友");
        tap(gift.findViewById(R.id.btn_sure));
        settle();
        // The friend request row has her as sender (userId) and me as coverUserId.
        assertEquals(me.getIntValue("t_id"), server.store().table("friendApply").first(Table.eq("userId", her.getIntValue("t_id"))).getIntValue("coverUserId"));
    }
}
