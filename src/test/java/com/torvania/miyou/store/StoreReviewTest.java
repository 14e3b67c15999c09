/*
 * Drives the store review features: reviewing a completed order, then liking, commenting on and
 * collecting the review, collecting and uncollecting a related store, rewarding the review with a
 * gift, and paging its comments. Each test saves logins and seeds rows in AppServer's tables, and
 * the user who acts on screen is the one whose login is saved last. openReview adds the stores'
 * feed fragment to MainActivity's content frame, scrolls to the review with a given title and
 * opens its page. list finds a favourites page's list by its fragment class. Results are checked
 * in the explore, exploreLike, comment, collection and giftRecord tables.
 */
package com.torvania.miyou.store;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static com.torvania.miyou.store.StoreBuyTest.row;
import static com.torvania.miyou.store.StoreBuyTest.seedBarWithMeal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.AgentshopActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.StoreDynamicFragment;
import com.torvania.miyou.fragment.StorecollectiongoodFragment;
import com.torvania.miyou.fragment.StorecollectionoptimizationFragment;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.MyOrderListActivity;
import com.torvania.miyou.fragment.replace.activity.PushStoreCommentActivity;
import com.torvania.miyou.fragment.replace.activity.StoreCommentActivity;
import com.torvania.miyou.fragment.replace.activity.StorecollectionActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A completed order is reviewed; the review, found under my store reviews, is liked,
 * commented on and collected, a related store is collected, and both show among my favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StoreReviewTest {

    @Test
    public void completedOrderIsReviewedAndTheReviewLikedCommentedAndCollected() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000027", "阿梨");
        JSONObject meal = seedBarWithMeal(server);
        // Status 2 is the completed state, whose row offers btn_comment.
        server.store().table("shopOrder", "orderId").add(StoreBuyTest.order(me, meal, 2));
        // A second bar with only a name, so it appears among the review page's related stores.
        JSONObject cafe = new JSONObject();
        cafe.put("barName", "雨林咖啡");
        server.store().table("bar", "barId").add(cafe);

        MainActivity main = launch(R.id.fl_mine);
        tap(main.findViewById(R.id.rl_my_store));
        MyOrderListActivity orders = next(main, MyOrderListActivity.class);
        settle();
        tap(row(orders.findViewById(R.id.rv_order), 0).findViewById(R.id.btn_comment));
        PushStoreCommentActivity push = next(orders, PushStoreCommentActivity.class);
        assertEquals("夜色酒吧", text(push, R.id.tv_store_name));
        ((EditText) push.findViewById(R.id.title_et)).setText("周五的夜色");
        ((EditText) push.findViewById(R.id.content_et)).setText("调酒师很用心");
        tap(push.findViewById(R.id.tv_push));
        settle();
        // The review is written to explore under this user, with the order's barId.
        JSONObject review = server.store().table("explore").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("周五的夜色", review.getString("title"));
        assertEquals(meal.getIntValue("barId"), review.getIntValue("barId"));

        // rl_agentshop on the Mine tab opens my store reviews, and its first row is the new
        // review.
        tap(main.findViewById(R.id.rl_agentshop));
        AgentshopActivity mine = next(main, AgentshopActivity.class);
        settle();
        tap(row(mine.findViewById(R.id.rv_agentshop), 0).findViewById(R.id.ly_jumdynamiccomment));
        StoreCommentActivity page = next(mine, StoreCommentActivity.class);
        settle();
        assertEquals("调酒师很用心", text(page, R.id.tv_content));
        tap(page.findViewById(R.id.th_clickgif));
        settle();
        // A like is an exploreLike row keyed by the review's id.
        assertNotNull("liked", server.store().table("exploreLike").first(Table.eq("exploreId", review.getIntValue("id"))));
        tap(page.findViewById(R.id.tv_do_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("下次一起");
        tap(input.findViewById(R.id.iv_input_send));
        settle();
        // The comment is stored URL-encoded, so it is decoded as UTF-8 before the comparison.
        assertEquals("sent URL-encoded", "下次一起", java.net.URLDecoder.decode(
                server.store().table("comment").first(Table.eq("trendsId", review.getIntValue("id"))).getString("comment"), "UTF-8"));
        tap(page.findViewById(R.id.iv_store_collect));
        settle();
        // collectionType "2" marks a collected review, while a collected store uses "1", as the
        // related-store test checks.
        assertNotNull("collected", server.store().table("collection").first(c -> "2".equals(c.getString("collectionType"))
                && c.getIntValue("collectionId") == review.getIntValue("id")));
        View related = row(page.findViewById(R.id.rv_relevant), 0);
        assertEquals("a related store", "雨林咖啡", text(related, R.id.tv_store_name));
        // tv_collect_num on a related store row collects that store.
        tap(related.findViewById(R.id.tv_collect_num));
        settle();

        tap(main.findViewById(R.id.tv_jumcode));
        StorecollectionActivity favourites = next(main, StorecollectionActivity.class);
        settle();
        // The StorecollectionoptimizationFragment list holds collected stores, and its first row
        // opens the cafe's page.
        tap(row(list(favourites, StorecollectionoptimizationFragment.class), 0));
        assertEquals("the collected store opens", String.valueOf(cafe.getIntValue("id")),
                next(favourites, BarsDetailsActivity.class).getIntent().getStringExtra(BarsDetailsActivity.PARAMS_BAR_ID));
        ((ViewPager) favourites.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        RecyclerView reviews = list(favourites, StorecollectiongoodFragment.class);
        // The adapter item's id is compared with the review's id as a string.
        assertEquals("the collected review", review.getString("id"),
                ((com.torvania.miyou.bean.StoreCommentBean) ((BaseQuickAdapter) reviews.getAdapter()).getItem(0)).id);
    }

    /** A reader opens a review from the MI探店 feed and rewards its author with a gift; the diamonds move from the reader to the author. */
    @Test
    public void readerRewardsTheReviewWithAGift() throws Exception {
        AppServer server = AppServer.start();
        JSONObject author = Screens.savedLogin(server, "13900000029", "阿樱");
        JSONObject meal = seedBarWithMeal(server);
        JSONObject review = row("userId", author.getIntValue("t_id"), "barId", meal.getIntValue("barId"), "title", "值得再去",
                "content", "气氛很好", "fileType", 2);
        server.store().table("explore", "exploreId").add(review).put("commentTime", review.getLongValue("createTime")); // as saveExplore keeps it
        // The only gift costs 5 gold, so it is the first cell of the first gift page.
        server.store().table("gift", "t_gift_id").add(row("t_gift_name", "玫瑰", "t_gift_gold", 5));
        JSONObject me = Screens.savedLogin(server, "13900000030", "阿桃");
        // The reader starts with 100 gold, so 100 - 5 = 95 is expected after one gift.
        me.put("gold", 100);

        // Built without launch, so no tab is chosen and the feed is added by hand below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // no tab hosts the feed: it goes in the content frame
        StoreDynamicFragment feed = new StoreDynamicFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, feed).commitNow();
        settle();
        tap(row(feed.getView().findViewById(R.id.rv_store_dynamic), 0));
        StoreCommentActivity page = next(main, StoreCommentActivity.class);
        settle();
        tap(page.findViewById(R.id.iv_reward));
        settle();
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView pages = gifts.findViewById(R.id.gift_rv);
        // Each row of gift_rv is a page that holds its own content_rv of gift cells.
        View cell = row(row(pages, 0).findViewById(R.id.content_rv), 0);
        tap(cell.findViewById(R.id.content_rl));
        // The first tap selects the gift. Tapping gold_tv comes next, and tv_give is then looked
        // up on the latest dialog.
        tap(row(row(pages, 0).findViewById(R.id.content_rv), 0).findViewById(R.id.gold_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give));
        settle();
        assertEquals("the reader paid", 95, me.getIntValue("gold"));
        // The giftRecord row for the author holds the 5 gold given.
        assertEquals("the author got it", "5", String.valueOf(server.store().table("giftRecord")
                .first(Table.eq("coverUserId", author.getIntValue("t_id"))).getIntValue("gold")));
    }

    /** A related store collected from a review's page and shown again is taken back by the next tap. */
    @Test
    public void aCollectedRelatedStoreShownAgainIsTakenBackByTheNextTap() throws Exception {
        AppServer server = AppServer.start();
        JSONObject author = Screens.savedLogin(server, "13900000171", "阿竹");
        JSONObject meal = seedBarWithMeal(server);
        JSONObject review = row("userId", author.getIntValue("t_id"), "barId", meal.getIntValue("barId"), "title", "安静的下午",
                "content", "茶不错", "fileType", 2);
        server.store().table("explore", "exploreId").add(review).put("commentTime", review.getLongValue("createTime"));
        // A bar with only a name, listed among the related stores.
        JSONObject teahouse = server.store().table("bar", "barId").add(row("barName", "松林茶舍"));
        JSONObject me = Screens.savedLogin(server, "13900000172", "阿松");

        StoreCommentActivity page = openReview("安静的下午");
        RecyclerView related = page.findViewById(R.id.rv_relevant);
        int at = 0;
        // Scrolls one position at a time until the tea house's row is laid out. row waits for each
        // position, so the loop relies on that store being in the list.
        while (!"松林茶舍".equals(text(row(related, at), R.id.tv_store_name))) {
            related.scrollToPosition(++at);
        }
        // Matches only this reader's store collection of the tea house.
        java.util.function.Predicate<JSONObject> mine = c -> "1".equals(c.getString("collectionType"))
                && c.getIntValue("collectionId") == teahouse.getIntValue("id") && c.getIntValue("userId") == me.getIntValue("t_id");
        tap(row(related, at).findViewById(R.id.tv_collect_num));
        settle();
        assertNotNull("collected", server.store().table("collection").first(mine));
        related.getAdapter().notifyItemChanged(at); // shown again, as after scrolling away and back
        settle();
        // After the rebind the row must show the collected state, so this tap removes the
        // collection instead of adding a second one.
        tap(row(related, at).findViewById(R.id.tv_collect_num));
        settle();
        assertNull("taken back", server.store().table("collection").first(mine));
    }

    /** A second tap on "more comments" before the next page has come shows the page already shown only once. */
    @Test
    public void aSecondTapOnMoreCommentsBeforeTheNextPageAddsNoRowsTwice() throws Exception {
        AppServer server = AppServer.start();
        JSONObject author = Screens.savedLogin(server, "13900002201", "阿岚");
        JSONObject meal = seedBarWithMeal(server);
        JSONObject review = row("userId", author.getIntValue("t_id"), "barId", meal.getIntValue("barId"), "title", "热闹的晚上",
                "content", "人很多", "fileType", 2);
        server.store().table("explore", "exploreId").add(review).put("commentTime", review.getLongValue("createTime"));
        // Removes the review comments already in the table, so the counts below see only the 20
        // added here.
        server.store().table("comment").removeWhere(c -> "2".equals(c.getString("trendsType")));
        for (int i = 0; i < 20; i++) { // two full pages
            server.store().table("comment", "commentId").add(row("trendsId", review.getIntValue("id"), "trendsType", "2",
                    "userId", author.getIntValue("t_id"), "authorId", author.getIntValue("t_id"), "comment", "第" + i + "条"));
        }
        Screens.savedLogin(server, "13900002202", "阿川");

        StoreCommentActivity page = openReview("热闹的晚上");
        RecyclerView comments = page.findViewById(R.id.rv_comment);
        // The page opens with the first 10 comments, one page.
        assertEquals(10, comments.getAdapter().getItemCount());
        View more = page.findViewById(R.id.fl_comment_more);
        page.onClick(more); // two taps within the same wait for the third page
        page.onClick(more);
        settle();
        // 20 means the second page was added once. Adding it twice would give 30.
        assertEquals(20, comments.getAdapter().getItemCount());
    }

    /** Opens the review of the given title from the stores' feed, which no tab hosts: it goes in the content frame. */
    private static StoreCommentActivity openReview(String title) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreDynamicFragment feed = new StoreDynamicFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, feed).commitNow();
        settle();
        RecyclerView reviews = feed.getView().findViewById(R.id.rv_store_dynamic);
        int at = 0;
        // withText returns null while the laid-out row lacks the title, so the loop moves on one
        // position. The title must be somewhere in the feed.
        while (Screens.withText(row(reviews, at), title) == null) {
            reviews.scrollToPosition(++at);
        }
        tap(row(reviews, at));
        StoreCommentActivity page = next(main, StoreCommentActivity.class);
        settle();
        return page;
    }

    /** The list of the favourites page of the given kind. */
    private static RecyclerView list(StorecollectionActivity favourites, Class<?> page) {
        // Only fragments the activity already holds are searched, so a pager page not yet created
        // ends in the AssertionError below.
        for (Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.content_rv);
            }
        }
        throw new AssertionError(page.getSimpleName() + " not shown");
    }
}
