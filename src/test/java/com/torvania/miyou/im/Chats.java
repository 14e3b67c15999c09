package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.viewholder.MessageBaseHolder;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the chat tests share: the chat screen the app opens, its input and message list, the IM replacement's conversations. */
final class Chats {
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    private Chats() {
    }

    /** Waits for the app (ChatUtils starts chats from the application) to open the chat screen, and starts it. */
    static <T extends Activity> T opened(Class<T> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor("the app opens " + expected.getSimpleName(),
                () -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        CONTROLLERS.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Leaves a chat opened by opened(): it is paused and closed, as when the user goes back. */
    static void leave(Activity chat) {
        CONTROLLERS.remove(chat).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Types into the chat input (unless text is null) and taps its send button. */
    static void send(Activity chat, String text) throws InterruptedException {
        View root = chat.getWindow().getDecorView();
        if (text != null) {
            find(root, EditText.class, null).setText(text);
        }
        View send = find(root, TextView.class, "发送");
        send.performClick();
        ShadowLooper.idleMainLooper();
        settle();
    }

    /** Taps one of the input's actions (礼物, 红包...). */
    static void action(Activity chat, String label) {
        find(chat.getWindow().getDecorView(), TextView.class, label).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the content of the message at that row (the first view of it that takes taps) of the chat's list. */
    static void tapMessage(Activity chat, int row) {
        RecyclerView list = find(chat.getWindow().getDecorView(), MessageRecyclerView.class, null);
        shown(chat);
        View content = list.getChildAt(row).findViewWithTag(MessageBaseHolder.CONTENT_TAG);
        View tappable = null;
        for (View view : all(content, View.class)) {
            if (tappable == null && view.hasOnClickListeners()) {
                tappable = view;
            }
        }
        assertNotNull("the message takes no taps", tappable);
        tappable.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The user joins the club: the server's member row and the IM group. */
    static void join(AppServer server, String roomNo, JSONObject user) throws InterruptedException {
        Club.joined(server, roomNo, user);
    }

    /** The texts the chat's message list shows, top to bottom. */
    static List<String> shown(Activity chat) {
        RecyclerView list = find(chat.getWindow().getDecorView(), MessageRecyclerView.class, null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            texts.add(row.toString().trim());
        }
        return texts;
    }

    /** The signed-in IM user's conversation with that id (c2c_<user> or group_<group>), or null. */
    static V2TIMConversation conversation(String conversationID) throws InterruptedException {
        V2TIMConversation[] found = new V2TIMConversation[1];
        boolean[] done = new boolean[1];
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                found[0] = conversation;
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                done[0] = true;
            }
        });
        waitFor("IM answers", () -> done[0]);
        return found[0];
    }

    /** The list laid out 1000 x 3000, its child at the index. */
    static View row(RecyclerView rows, int index) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        return rows.getChildAt(index);
    }

    /** The texts a view shows, space-separated. */
    static String shownIn(View view) {
        StringBuilder texts = new StringBuilder();
        texts(view, texts);
        return texts.toString().trim();
    }

    private static void texts(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            into.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Every view of that class under root. */
    static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The first view of that class (and text, when given) under root. */
    static <V extends View> V find(View root, Class<V> type, String text) {
        V found = findOrNull(root, type, text);
        assertNotNull("no " + type.getSimpleName() + (text == null ? "" : " \"" + text + "\""), found);
        return found;
    }

    private static <V extends View> V findOrNull(View view, Class<V> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = findOrNull(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
