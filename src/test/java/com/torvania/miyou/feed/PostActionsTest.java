/*
 * Drives a reader's actions on another user's post through Robolectric screens and checks each one
 * against the rows the in-process server keeps. Each test signs in an author, posts through the
 * server, and then signs in the reader so the app acts as the reader. It then seeds the server's
 * tables directly (balances, follow rows, gifts, topics) and opens the screen under test. Every
 * reward runs the same chain: the reward button, then pickGift to choose a gift and open the count
 * dialog, then give. Afterwards settle runs before the tables are read.
 */
package com.torvania.miyou.feed;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.fragment.replace.TopicDetailsActivity;
import com.torvania.miyou.fragment.replace.TopicDetailsFragment;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** On a post's details the reader follows the author, rewards the post with a gift (diamonds move), and reports it. */
@RunWith(RobolectricTestRunner.class)
public class PostActionsTest {

    @Test
    public void followRewardAndReportTheAuthor() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "今晚有乐队");
        // The reader signs in second, so Users.use leaves the app acting as the reader, and the
        // follow, gift and complaint below are made in the reader's name.
        ChatUserInfo reader = Users.signIn();
        Table users = AppServer.get().store().table("user");
        // Sets the reader's balance to 100 so one rose at 10 is affordable; after giving, the
        // balance is checked as 100 − 10 = 90.
        users.first(Table.eq("t_id", reader.t_id)).put("gold", 100);
        // she follows the reader, so her post shows who she is (a stranger's post stays anonymous)
        JSONObject fan = row("userId", author.t_id, "coverUserId", reader.t_id);
        AppServer.get().store().table("follow").add(fan);
        // The returned row carries the t_gift_id that the gift record's giftId is compared against
        // further down.
        JSONObject rose = gift("玫瑰", 10);
        DynamicDetailsActivity details = Feed.details(Feed.open(), "今晚有乐队");

        View follow = details.findViewById(R.id.iv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        // Not selected yet: the reader does not follow the author before the tap.
        assertFalse(follow.isSelected());
        tap(follow);
        settle();
        assertTrue(follow.isSelected());
        // The new follow row runs the other way from the seeded one: the reader is userId and the
        // author is coverUserId.
        assertNotNull(AppServer.get().store().table("follow").first(Table.eq("userId", reader.t_id).and(Table.eq("coverUserId", author.t_id))));

        tap(details.findViewById(R.id.iv_reward));
        settle();
        // The gift picker is the latest dialog here; pickGift then leaves the count dialog as the
        // latest, hence the second lookup.
        Dialog gifts = ShadowDialog.getLatestDialog();
        pickGift(gifts, "玫瑰");
        Dialog count = ShadowDialog.getLatestDialog();
        tap(count.findViewById(R.id.tv_give));
        settle();
        JSONObject record = AppServer.get().store().table("giftRecord").first(Table.eq("userId", reader.t_id));
        assertEquals(author.t_id, record.getIntValue("coverUserId"));
        assertEquals(rose.getIntValue("t_gift_id"), record.getIntValue("giftId"));
        // One rose at the count the dialog opens with takes the reader from 100 to 90, and the
        // author is asserted at 10, so the gold moves to the author.
        assertEquals(90, users.first(Table.eq("t_id", reader.t_id)).getIntValue("gold"));
        assertEquals(10, users.first(Table.eq("t_id", author.t_id)).getIntValue("gold"));

        tap(details.findViewById(R.id.iv_more));
        // The more button opens a menu dialog; its report entry starts ReportActivity, which next
        // takes from the details screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report));
        ReportActivity report = next(details, ReportActivity.class);
        RecyclerView reasons = report.findViewById(R.id.reason_rcv);
        // Picks one reason from the list and then submits; the complaint row is looked up by the
        // reader's id and must name the author.
        tap(Feed.rowIn(reasons, "垃圾广告"));
        tap(report.findViewById(R.id.report_tv));
        settle();
        JSONObject complaint = AppServer.get().store().table("complaint").first(Table.eq("userId", reader.t_id));
        assertEquals(author.t_id, complaint.getIntValue("coverUserId"));
    }

    @Test
    public void rewardBeyondTheBalanceOffersRechargeAndGivesNothing() throws Exception {
        // The reader's gold is left as sign-in gives it, and the test relies on that being below
        // the 500 this gift costs, so giving ends in a recharge prompt.
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "周末去露营");
        ChatUserInfo reader = Users.signIn();
        gift("跑车", 500);
        DynamicDetailsActivity details = Feed.details(Feed.open(), "周末去露营");

        tap(details.findViewById(R.id.iv_reward));
        settle();
        Dialog gifts = ShadowDialog.getLatestDialog();
        pickGift(gifts, "跑车");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give));
        settle();
        // btn_sure on the shortfall dialog leads on to ChargeActivity, and a zero count of the
        // reader's gift records shows that nothing was given.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        next(details, ChargeActivity.class);
        assertEquals(0, AppServer.get().store().table("giftRecord").count(Table.eq("userId", reader.t_id)));
    }

    @Test
    public void aCountPickedThenCancelledIsNotGivenTheNextTime() throws Exception {
        ChatUserInfo author = Users.signIn();
        Users.postDynamic(author, "话题下的乐队");
        // The topic row and the post's topics field tie the post to topic 8, and the topic page
        // below is opened for topic 8 through its topic_data extra.
        AppServer.get().store().table("topic").add(row("topicId", "8", "topicName", "乐队", "topicType", 1));
        AppServer.get().store().table("dynamic").first(Table.eq("dynamicContent", "话题下的乐队")).put("topics", "8");
        ChatUserInfo reader = Users.signIn();
        Table users = AppServer.get().store().table("user");
        users.first(Table.eq("t_id", reader.t_id)).put("gold", 100);
        gift("啤酒", 10);
        TopicDetailsActivity topic = Robolectric.buildActivity(TopicDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicDetailsActivity.class).putExtra("topic_data", "{\"topicId\":\"8\",\"topicName\":\"乐队\"}")).setup().get();
        // The first fragment is the topic page's first tab; its list fills in only after a server
        // call, hence the wait.
        RecyclerView posts = ((TopicDetailsFragment) topic.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.content_rv);
        Users.waitFor("the topic's post", () -> Feed.rowIn(posts, "话题下的乐队") != null);
        View reward = Feed.rowIn(posts, "话题下的乐队").findViewById(R.id.iv_reward);

        tap(reward);
        settle();
        pickGift(ShadowDialog.getLatestDialog(), "啤酒");
        Dialog count = ShadowDialog.getLatestDialog();
        // A count is chosen and then the dialog is cancelled; the next reward must open with the
        // count back at 1, since any larger count would leave less than 90.
        tap(count.findViewById(R.id.tv_num4));
        tap(count.findViewById(R.id.tv_cancel));
        tap(reward);
        settle();
        pickGift(ShadowDialog.getLatestDialog(), "啤酒");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give));
        settle();
        assertEquals("the count dialog opens with 1 chosen, and 1 is given", 90, users.first(Table.eq("t_id", reader.t_id)).getIntValue("gold"));
    }

    /**
     * Adds a gift with this name and gold price to the gift table keyed on t_gift_id, and returns
     * the row so callers can read the key back.
     */
    private static JSONObject gift(String name, int gold) {
        JSONObject gift = row("t_gift_name", name, "t_gift_still_url", "http://app.example:8080/chat_app/files/gift.png",
                "t_gift_gold", gold);
        return AppServer.get().store().table("gift", "t_gift_id").add(gift);
    }

    /** Picks the gift of this name in the reward dialog's first page, then taps its price to choose how many to give. */
    private static void pickGift(Dialog gifts, String name) {
        RecyclerView grid = firstPage(gifts);
        View cell = Feed.find(grid, name);
        // Feed.find can give a view nested inside the cell, so this climbs parents up to the
        // grid's direct child, whose index is needed to find the cell again.
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        int index = grid.indexOfChild(cell);
        tap(cell.findViewById(R.id.content_rl));
        // firstPage fetches the grid afresh and the cell is taken by index, rather than reusing
        // the view found before the first tap.
        tap(firstPage(gifts).getChildAt(index).findViewById(R.id.gold_tv)); // a picked gift shows its price
    }

    private static RecyclerView firstPage(Dialog gifts) {
        RecyclerView pages = gifts.findViewById(R.id.gift_rv);
        // gift_rv holds pages of gifts; laying it out makes its first page a child, and that
        // page's own content_rv is the grid of gift cells.
        Feed.layOut(pages);
        return pages.getChildAt(0).findViewById(R.id.content_rv);
    }
}
