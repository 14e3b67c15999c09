/*
 * Mounts the message fragment in the main screen, finds its friend tab through friends, and checks
 * who the tab lists and where its header leads. Friends here are mutual follows; a one-way
 * follower appears only as a friend request, seeded straight into the friendApply table. Accepting
 * or refusing is read back from the seeded row object, and the refusal test also queries the IM
 * SDK's friend list.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.mask.MaskMessageFragment;
import com.torvania.miyou.fragment.replace.mask.MaskNewFriendActivity;
import com.torvania.miyou.fragment.replace.mask.MaskUserInfoActivity;
import com.torvania.miyou.fragment.replace.mask.MessageFriendFragment;
import com.torvania.miyou.fragment.replace.mask.MyClubActivity;
import com.torvania.miyou.server.AppServer;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The mask friends tab lists my friends (mutual follows) and opens their profiles; its header leads to new friends, whose requests are accepted, and to my clubs, which are listed. */
@RunWith(RobolectricTestRunner.class)
public class MaskFriendsTest {

    @Test
    public void myFriendsAreListedAndOpenTheirProfiles() throws Exception {
        AppServer server = AppServer.start();
        JSONObject ling = Club.user(server, "13900000201", "小玲", 0, true);
        JSONObject qiang = Club.user(server, "13900000202", "阿强", 1, true);
        JSONObject fan = Club.user(server, "13900000203", "阿粉", 0, true);
        String roomNo = Club.club(server, ling, "夜跑团");
        JSONObject me = Club.user(server, "13900000204", "阿明", 1, true);
        // He joins her club, so the my clubs screen later has one row to show.
        Club.joined(server, roomNo, me);
        JSONObject apply = server.store().table("friendApply").add(Screens.row("userId", fan.getIntValue("t_id"),
                "coverUserId", me.getIntValue("t_id"), "content", "想认识你", "tStatus", 0));
        Club.follow(server, me, ling);
        Club.follow(server, ling, me);
        Club.follow(server, me, qiang);
        Club.follow(server, qiang, me);
        Club.follow(server, fan, me); // a fan, not a friend
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its child tabs exist when friends looks them
        // up after settle.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new MaskMessageFragment()).commitNow();
        settle();
        RecyclerView list = friends(main).getView().findViewById(R.id.rv_content);
        // Three rows: a header at position 0, then the two mutual friends; the one-way fan is left
        // out.
        waitFor("my friends show", () -> list.getAdapter().getItemCount() == 3);
        tap(Club.rowNamed(list, "阿强"));
        MaskUserInfoActivity profile = next(main, MaskUserInfoActivity.class);
        assertEquals(qiang.getString("t_id"), profile.getIntent().getStringExtra(MaskUserInfoActivity.PARAM_TYPE_USER_ID));

        // Row 0 of the friend list is the header that holds the new friend and club links.
        View header = Club.row(list, 0);
        tap(header.findViewById(R.id.tv_new_friend));
        MaskNewFriendActivity newFriends = next(main, MaskNewFriendActivity.class);
        settle();
        RecyclerView requests = newFriends.findViewById(R.id.rv_friend_content);
        // The fan's request is the first row on the new friend screen.
        assertEquals("阿粉", text(Club.row(requests, 0), R.id.tv_name));
        tap(Club.row(requests, 0).findViewById(R.id.btn_accept));
        settle();
        // Reads the object that the store's add returned; 1 here means accepted, and 2 means
        // refused in the next test.
        assertEquals("accepted", 1, apply.getIntValue("tStatus"));
        assertEquals("handled, off the list", 0, requests.getAdapter().getItemCount());
        tap(header.findViewById(R.id.tv_club));
        MyClubActivity clubs = next(main, MyClubActivity.class);
        settle();
        // The club list shows the club he joined, under the name its owner gave it.
        assertEquals("夜跑团", text(Club.row(clubs.findViewById(R.id.rv_club_content), 0), R.id.tv_name));
    }

    @Test
    public void refusingARequestAddsNoChatFriend() throws Exception {
        AppServer server = AppServer.start();
        JSONObject wei = Club.user(server, "13900000211", "小薇", 0, true);
        JSONObject fan = Club.user(server, "13900000212", "阿远", 1, true);
        JSONObject me = Club.user(server, "13900000213", "阿杰", 1, true);
        JSONObject apply = server.store().table("friendApply").add(Screens.row("userId", fan.getIntValue("t_id"),
                "coverUserId", me.getIntValue("t_id"), "content", "交个朋友", "tStatus", 0));
        Club.follow(server, me, wei);
        Club.follow(server, wei, me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, new MaskMessageFragment()).commitNow();
        settle();
        RecyclerView list = friends(main).getView().findViewById(R.id.rv_content);
        // Two rows this time: the header and the one mutual friend.
        waitFor("my friends show", () -> list.getAdapter().getItemCount() == 2);
        tap(Club.row(list, 0).findViewById(R.id.tv_new_friend));
        MaskNewFriendActivity newFriends = next(main, MaskNewFriendActivity.class);
        settle();
        RecyclerView requests = newFriends.findViewById(R.id.rv_friend_content);
        assertEquals("阿远", text(Club.row(requests, 0), R.id.tv_name));
        tap(Club.row(requests, 0).findViewById(R.id.btn_refuse));
        settle();
        assertEquals("refused", 2, apply.getIntValue("tStatus"));
        List<String> imFriends = new ArrayList<>();
        // Asks the IM SDK for the current user's friends; the callback fills imFriends, and settle
        // lets it run before the check.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                for (V2TIMFriendInfo info : infos) {
                    imFriends.add(info.getUserID());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        settle();
        // IM user ids are the prefix MiYouImId_ followed by the app user id.
        assertFalse("the refused requester is no chat friend", imFriends.contains("MiYouImId_" + fan.getIntValue("t_id")));
    }

    /**
     * Searches the main screen's fragments for the message fragment, then its child fragments for
     * the friend tab.
     */
    private static MessageFriendFragment friends(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MaskMessageFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof MessageFriendFragment) {
                        return (MessageFriendFragment) child;
                    }
                }
            }
        }
        // Fails with a clear message instead of a NullPointerException when the tab is missing.
        throw new AssertionError("no friends tab");
    }
}
