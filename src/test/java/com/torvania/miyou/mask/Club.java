package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the mask tests share: users of a given sex and VIP state, switching the phone between them, clubs and IM groups. */
public final class Club {
    private Club() {
    }

    /** A signed-up user (1 man, 0 woman), SVIP or not, signed in on the phone. */
    public static JSONObject user(AppServer server, String phone, String nickname, int sex, boolean svip) {
        JSONObject u = Screens.savedLogin(server, phone, nickname);
        u.put("t_sex", sex);
        u.put("t_is_vip", svip ? 0 : 1);
        u.put("t_is_svip", svip ? 0 : 1);
        signIn(u);
        return u;
    }

    /**
     * The phone keeps u's login (as the login screen saves it), and the IM replacement is signed in as u:
     * the app's own IM login builds its IM id from a hidden format string, so the test signs in for it.
     */
    public static void signIn(JSONObject u) {
        Screens.signIn(u);
        V2TIMManager.getInstance().login(String.valueOf(u.getIntValue("t_id")), "sig", null);
    }

    /** A club of the owner's on the server, with its IM group; returns its number. */
    public static String club(AppServer server, JSONObject owner, String name) {
        JSONObject room = server.store().table("room").add(Screens.row("roomName", name, "roomType", "5", "roomContent", "每周六聚会",
                "diamondGift", "20", "diamondTime", "20:00", "createUserId", owner.getIntValue("t_id")));
        String roomNo = String.valueOf(200000 + room.getIntValue("id"));
        room.put("roomNo", roomNo);
        server.store().table("roomUser").add(Screens.row("roomNo", roomNo, "userId", owner.getIntValue("t_id"), "userIdentity", 3));
        signIn(owner);
        V2TIMGroupInfo group = new V2TIMGroupInfo();
        group.setGroupID(roomNo);
        group.setGroupType("Meeting");
        group.setGroupName(name);
        V2TIMManager.getGroupManager().createGroup(group, null, null);
        return roomNo;
    }

    /** The user is a member of the club on the server and in its IM group (once the IM answers), and signed in. */
    public static void joined(AppServer server, String roomNo, JSONObject user) {
        server.store().table("roomUser").add(Screens.row("roomNo", roomNo, "userId", user.getIntValue("t_id"), "userIdentity", 1));
        signIn(user);
        boolean[] done = new boolean[1];
        V2TIMManager.getInstance().joinGroup(roomNo, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }
        });
        ShadowLooper.idleMainLooper(); // the IM answers on the main looper
        assertTrue("IM joins", done[0]);
    }

    /** The club's profile screen as the signed-in user sees it, with its operation button saying what it says. */
    static MaskClubDetailsActivity details(String roomNo, String operation) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaskClubDetailsActivity.class).putExtra(MaskClubDetailsActivity.PARAM_CLUB_ID, roomNo);
        MaskClubDetailsActivity details = Robolectric.buildActivity(MaskClubDetailsActivity.class, intent).setup().get();
        Screens.settle();
        assertEquals(operation, text(details, R.id.btn_operation));
        return details;
    }

    /** The row at the position, the list laid out. */
    static View row(RecyclerView list, int position) {
        return Screens.rowAt(list, position);
    }

    /** The row of the list whose name (tv_name) shows the text. */
    static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView shown = row.findViewById(R.id.tv_name);
            if (shown != null && name.equals(shown.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    /** The row of the list that shows the text anywhere. */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (Screens.withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** One user follows another on the server (both ways makes them friends). */
    static void follow(AppServer server, JSONObject from, JSONObject to) {
        Screens.follow(server, from, to);
    }

    /** The server's member row of the user in the club, or null. */
    static JSONObject member(AppServer server, String roomNo, JSONObject user) {
        return server.store().table("roomUser").first(m -> roomNo.equals(m.getString("roomNo")) && m.getIntValue("userId") == user.getIntValue("t_id"));
    }

    /** The IM groups the signed-in IM user is in. */
    public static List<String> imGroups() throws InterruptedException {
        List<String> ids = new ArrayList<>();
        boolean[] done = new boolean[1];
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                for (V2TIMGroupInfo g : groups) {
                    ids.add(g.getGroupID());
                }
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                done[0] = true;
            }
        });
        waitFor("IM answers", () -> done[0]);
        return ids;
    }
}
