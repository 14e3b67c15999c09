/*
 * Drives two share flows through the real screens against the fake AppServer and the IM
 * replacement. The phone signs in as the sender, opens a party or meal page, taps share, picks a
 * group or friend in ShareSelectMemberActivity and confirms. It then signs in as the receiver and
 * looks for the shared item in the chat. Robolectric only records started activities, so each next
 * screen is built from the recorded intent or through Screens.next. The helper item finds a list
 * row by its visible text.
 */
package com.torvania.miyou.im;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PartyAllDetailActivity;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.activity.ShareActivity;
import com.torvania.miyou.fragment.replace.ShareSelectMemberActivity;
import com.torvania.miyou.mask.Club;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A party shared from its page to a club's group chat arrives as a party card, which the other member opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {

    @Test
    public void partySharedToAGroupOpensFromItsCard() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Club.user(server, "13900000601", "大山", 1, true);
        String roomNo = Club.club(server, me, "周末局");
        JSONObject her = Club.user(server, "13900000602", "小雨", 0, false);
        Chats.join(server, roomNo, her);
        // The row's generated id opens the detail page below, and partyName is the text later
        // looked for in both the chat message and the opened page.
        JSONObject party = server.store().table("party", "partyId").add(row("createUser", her.getIntValue("t_id"), "partyName", "湖边烧烤",
                "partyAddress", "西湖区", "partyStartTime", "2026-12-31 18:00", "imType", 3));

        // Club.user and Club.club each sign a user in, so creating her left the phone signed in as
        // her; switching back makes me the sender.
        Club.signIn(me);
        Intent page = new Intent(RuntimeEnvironment.getApplication(), PartyAllDetailActivity.class);
        page.putExtra("partyId", party.getIntValue("id"));
        PartyAllDetailActivity detail = Robolectric.buildActivity(PartyAllDetailActivity.class, page).setup().get();
        settle();
        tap(detail.findViewById(R.id.iv_share));
        // Tapping share only records an intent under Robolectric, so ShareActivity is built from
        // that recorded intent and gets whatever extras the detail page put in.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The row is found by its label, and the tap goes to its content_ll child rather than to
        // the row itself.
        tap(item(share.findViewById(R.id.content_rv), "群组").findViewById(R.id.content_ll));
        ShareSelectMemberActivity pick = next(share, ShareSelectMemberActivity.class);
        settle();
        tap(item(pick.findViewById(R.id.rv_data), "周末局"));
        // Picking a target opens a confirm dialog, and tv_sure on the latest dialog sends the
        // share; settle lets the send finish before the picker is checked.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        settle();
        // The picker finishes after a confirmed share, and that is what is asserted here.
        assertTrue(pick.isFinishing());

        Club.signIn(her);
        GroupChatActivity chat = RedPacketTest.groupChat(roomNo);
        // Index 0 is the first message shown in the group chat, and it must mention the party
        // name.
        assertTrue(Chats.shown(chat).get(0).contains("湖边烧烤"));
        Chats.tapMessage(chat, 0);
        // Tapping the message starts the party page, which next builds so that its title can be
        // read once it has loaded.
        PartyAllDetailActivity opened = next(chat, PartyAllDetailActivity.class);
        settle();
        assertEquals("湖边烧烤", text(opened, R.id.tv_partydetail_title));
    }

    @Test
    public void mealSharedToAFriendArrivesAsAMealCardAndWeChatIsNotInstalled() throws Exception {
        AppServer server = AppServer.start();
        JSONObject her = Club.user(server, "13900000603", "小溪", 0, false);
        JSONObject me = Club.user(server, "13900000604", "大河", 1, false);
        JSONObject bar = server.store().table("bar", "barId").add(com.torvania.miyou.account.Screens.row("barName", "夜色酒吧"));
        JSONObject meal = server.store().table("meal", "mealId").add(com.torvania.miyou.account.Screens.row(
                "barId", bar.getIntValue("id"), "mealName", "双人畅饮套餐", "price", 88, "shopPrice", "128"));
        // Adding her as a friend with the remark 小溪 is what puts a row with that text in the
        // friend picker below.
        com.tencent.imsdk.v2.V2TIMFriendAddApplication friend = new com.tencent.imsdk.v2.V2TIMFriendAddApplication(her.getString("t_id"));
        friend.setFriendRemark("小溪");
        com.tencent.imsdk.v2.V2TIMManager.getFriendshipManager().addFriend(friend, null);

        // No signIn is needed here because me was created last by Club.user, so the phone is
        // already signed in as the sender.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), RecommendedDetailActivity.class);
        // Unlike the party page, this page gets its ids as strings.
        page.putExtra("mealId", meal.getString("id"));
        page.putExtra("barId", bar.getString("id"));
        RecommendedDetailActivity detail = Robolectric.buildActivity(RecommendedDetailActivity.class, page).setup().get();
        settle();
        tap(detail.findViewById(R.id.iv_share));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        tap(item(share.findViewById(R.id.content_rv), "微信").findViewById(R.id.content_ll));
        // The WeChat row is tried first; with no WeChat on the test device, the app only shows
        // this toast, and the same ShareActivity is then reused for the friend row.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        tap(item(share.findViewById(R.id.content_rv), "好友").findViewById(R.id.content_ll));
        ShareSelectMemberActivity pick = next(share, ShareSelectMemberActivity.class);
        settle();
        tap(item(pick.findViewById(R.id.rv_data), "小溪"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        settle();
        assertTrue(pick.isFinishing());

        Club.signIn(her);
        // As her, the chat with me is reached from my profile, and the whole decor view is
        // searched, so the meal name may be anywhere in the message.
        assertTrue(Chats.shownIn(ChatTest.chatFromProfile(me).getWindow().getDecorView()).contains("双人畅饮套餐"));
    }

    /** The row of a list that shows that text. */
    static View item(RecyclerView rows, String text) {
        // Measuring and laying out in a 1000 x 3000 box makes the RecyclerView create its child
        // views; only rows that fit in that height become children, so a target further down is
        // not found.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The first child whose visible text contains the string wins, so a label that also
            // appears inside an earlier row's text matches that earlier row.
            if (Chats.shownIn(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        // Fails the test when no laid-out row shows the text.
        throw new AssertionError("no row shows " + text);
    }
}
