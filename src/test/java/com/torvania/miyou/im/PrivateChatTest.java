package com.torvania.miyou.im;

import static com.torvania.miyou.im.ImUsers.settle;
import static com.torvania.miyou.im.ImUsers.userRow;
import static com.torvania.miyou.im.ImUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPacketMessageBean;
import com.tencent.qcloud.tuikit.tuichat.ui.view.ChatView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.replace.PushRedPacketActivity;
import com.torvania.miyou.util.ChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Private 1:1 chat: A writes to B through the chat screen, B finds it on the message tab. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    /** a25: a man without VIP opens the chat from B's id, types and sends; one free chat is used. */
    @Test
    public void textIsSentAndUsesAFreeChat() throws Exception {
        ChatUserInfo a = ImUsers.register(1);
        ChatUserInfo b = ImUsers.register(0);
        ImUsers.signIn(a);
        ChatActivity chat = openChat(b);
        send(chat, "你好");
        waitFor(() -> userRow(a).getIntValue("chatCount") == 1);
        assertEquals("你好", firstMessage(chat).getV2TIMMessage().getTextElem().getText());
        assertEquals("MiYouImId_" + b.t_id, firstMessage(chat).getV2TIMMessage().getUserID());
    }

    /** b36: B signs in, sees A's conversation with 1 unread on the message tab, opens it and reads it. */
    @Test
    public void peerSeesUnreadConversationAndReadsIt() throws Exception {
        ChatUserInfo a = ImUsers.register(0);
        ChatUserInfo b = ImUsers.register(1);
        ImUsers.signIn(a);
        send(openChat(b), "晚上好");
        settle();

        ImUsers.signIn(b);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fl_message).performClick();
        waitFor(() -> main.findViewById(R.id.rv_conversation) != null
                && ((RecyclerView) main.findViewById(R.id.rv_conversation)).getAdapter().getItemCount() == 2);
        RecyclerView list = main.findViewById(R.id.rv_conversation);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_msg_num)).getText().toString());
        TextView badge = main.findViewById(R.id.tv_message_red_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        row.performClick();
        Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("MiYouImId_" + a.t_id, opened.getStringExtra("chatId"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        waitFor(() -> messages(chat).getItemCount() == 1);
        assertEquals("晚上好", firstMessage(chat).getV2TIMMessage().getTextElem().getText());
        waitFor(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, conversationWith(a).getUnreadCount());
    }

    /** A man without VIP whose free chats of today are used up gets the VIP tip, and nothing is sent. */
    @Test
    public void noFreeChatLeftShowsVipTipAndSendsNothing() throws Exception {
        ChatUserInfo a = ImUsers.register(1);
        ChatUserInfo b = ImUsers.register(0);
        userRow(a).put("chatCount", 10);
        userRow(a).put("chatCountDay", java.time.LocalDate.now().toString());
        ImUsers.signIn(a);
        ChatActivity chat = openChat(b);
        send(chat, "在吗");
        settle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertTrue(texts(tip.getWindow().getDecorView()).contains("今天免费聊天次数已用完,开通MI柚会员即可无限畅聊"));
        assertEquals(0, messages(chat).getItemCount());
        assertEquals(10, userRow(a).getIntValue("chatCount"));
    }

    /** Blacklisted by the peer: A is told the peer refuses, and B receives nothing. */
    @Test
    public void blacklistedByPeerIsRefused() throws Exception {
        ChatUserInfo a = ImUsers.register(0);
        ChatUserInfo b = ImUsers.register(0);
        ImUsers.signIn(b);
        com.torvania.miyou.server.AppServer.get().store().table("black").add(new com.alibaba.fastjson.JSONObject()
                .fluentPut("userId", b.t_id).fluentPut("coverUserId", a.t_id));
        List<String> blocked = new ArrayList<>();
        blocked.add("MiYouImId_" + a.t_id);
        V2TIMManager.getFriendshipManager().addToBlackList(blocked, null);
        settle();

        ImUsers.signIn(a);
        send(openChat(b), "你好");
        settle();
        assertEquals("消息已发送，但对方拒绝接收", ShadowToast.getTextOfLatestToast());
        ImUsers.signIn(b);
        assertEquals(0, conversationWith(a).getUnreadCount());
        assertNull(conversationWith(a).getLastMessage());
    }

    /** A red packet sent in the chat reaches B as its bean and is shown by its card. */
    @Test
    public void redPacketIsParsedAndShownByItsCard() throws Exception {
        ChatUserInfo a = ImUsers.register(0);
        ChatUserInfo b = ImUsers.register(1);
        userRow(a).put("gold", 100);
        ImUsers.signIn(a);
        ChatActivity chat = openChat(b);
        ChatView chatView = chat.findViewById(R.id.chat_layout);
        buttonLabelled(chatView.getInputLayout(), "红包").performClick();
        Intent request = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(PushRedPacketActivity.class.getName(), request.getComponent().getClassName());
        PushRedPacketActivity push = Robolectric.buildActivity(PushRedPacketActivity.class, request).setup().get();
        ((EditText) push.findViewById(R.id.et_money)).setText("20");
        ((EditText) push.findViewById(R.id.et_describe)).setText("生日快乐");
        push.findViewById(R.id.btn_push).performClick();
        Shadows.shadowOf(chat).receiveResult(request, Shadows.shadowOf(push).getResultCode(), Shadows.shadowOf(push).getResultIntent());
        waitFor(() -> userRow(a).getIntValue("gold") == 80);
        settle();

        ImUsers.signIn(b);
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatId", "MiYouImId_" + a.t_id).putExtra("chatType", 1);
        ChatActivity received = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        waitFor(() -> messages(received).getItemCount() == 1);
        CustomRedPacketMessageBean bean = (CustomRedPacketMessageBean) firstMessage(received);
        assertEquals("生日快乐", bean.getRedRemark());
        assertEquals(String.valueOf(a.t_id), bean.getRedUserId());
        assertNotNull(com.torvania.miyou.server.AppServer.get().store().table("redPacket").get(Integer.parseInt(bean.getRedId())));
        RecyclerView list = ((ChatView) received.findViewById(R.id.chat_layout)).getMessageLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list.getChildAt(0)).contains("生日快乐"));
        assertTrue(texts(list.getChildAt(0)).contains("MI柚红包"));
    }

    // ---- steps

    /** Opens the chat with the peer as the program does, and lets its server checks answer. */
    private static ChatActivity openChat(ChatUserInfo peer) {
        ChatUtils.openC2CChat(String.valueOf(peer.t_id), peer.t_nickName);
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        settle();
        return chat;
    }

    /** Types into the chat's input and taps send. */
    private static void send(ChatActivity chat, String text) {
        ChatView chatView = chat.findViewById(R.id.chat_layout);
        EditText input = find(chatView.getInputLayout(), EditText.class);
        input.setText(text);
        buttonLabelled(chatView.getInputLayout(), "发送").performClick();
    }

    private static MessageAdapter messages(ChatActivity chat) {
        return (MessageAdapter) ((ChatView) chat.findViewById(R.id.chat_layout)).getMessageLayout().getAdapter();
    }

    private static com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean firstMessage(ChatActivity chat) {
        assertTrue(messages(chat).getItemCount() > 0);
        return messages(chat).getItem(0);
    }

    /** The signed-in user's conversation with user. */
    private static V2TIMConversation conversationWith(ChatUserInfo user) {
        V2TIMConversation[] found = new V2TIMConversation[1];
        V2TIMManager.getConversationManager().getConversation("c2c_MiYouImId_" + user.t_id, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                found[0] = conversation;
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitFor(() -> found[0] != null);
        return found[0];
    }

    private static Button buttonLabelled(View root, String label) {
        if (root instanceof Button && label.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = buttonLabelled(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
