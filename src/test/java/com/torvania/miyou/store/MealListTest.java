/*
 * Drives the meal packages screen in Robolectric against AppServer, whose store tables each test
 * fills before it builds the activity, so the first load already sees the rows. Each test saves a
 * login, seeds a bar and its meal through StoreBuyTest.seedBarWithMeal, then changes that meal row
 * or adds rows. BarsPartyTest.rowOf looks rows up by index and text. A screen opened by a tap is
 * fetched with next, and settle lets its data arrive before anything is read.
 */
package com.torvania.miyou.store;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.activity.RecommendedpackagesActivity;
import com.torvania.miyou.party.BarsPartyTest;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The meal packages screen (nothing in the app starts it): "recommended" ranks the packages by
 * what sold, "all" lists the newest first; a package opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MealListTest {

    @Test
    public void recommendedRanksBySalesAllListsNewestAndAPackageOpens() throws Exception {
        AppServer server = AppServer.start();
        // The returned user row carries its id under t_id, which the order row below uses as its
        // userId.
        JSONObject me = Screens.savedLogin(server, "13900000162", "阿杰");
        JSONObject sold = StoreBuyTest.seedBarWithMeal(server);
        // Both packages get barCity "1", the cityId that seedBarWithMeal writes, and each gets an
        // image URL.
        sold.put("barCity", "1");
        sold.put("mealImg", "http://app.example:8080/chat_app/files/meal1.png");
        // A second package for the same bar with no order against it, so it has sold nothing.
        server.store().table("meal", "mealId").add(Screens.row("barId", sold.getIntValue("barId"), "barCity", "1",
                "mealName", "四人欢唱套餐", "mealImg", "http://app.example:8080/chat_app/files/meal2.png", "price", 188, "shopPrice", "268"));
        // This single order with status 1 against the first package is its only sale, and that is
        // what should rank it first.
        server.store().table("shopOrder", "orderId").add(Screens.row("userId", me.getIntValue("t_id"), "mealId", sold.getIntValue("id"), "status", 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedpackagesActivity.class).putExtra("type", 1);
        RecommendedpackagesActivity meals = Robolectric.buildActivity(RecommendedpackagesActivity.class, intent).setup().get();
        // Both package names contain 套餐. Getting the same row for the full name and for 套餐 alone
        // means no other package comes before the sold one.
        assertEquals("the sold package ranks first", BarsPartyTest.rowOf(meals, 0, "双人畅饮套餐"), BarsPartyTest.rowOf(meals, 0, "套餐"));
        assertNotNull("the newest first", withText(BarsPartyTest.rowOf(meals, 1, "套餐"), "四人欢唱套餐"));

        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        tap(BarsPartyTest.rowOf(meals, 1, "四人欢唱套餐"));
        // next gives back the activity the tap started, and settle lets its meal load before the
        // name is read.
        RecommendedDetailActivity meal = next(meals, RecommendedDetailActivity.class);
        settle();
        assertEquals("四人欢唱套餐", StoreBuyTest.text(meal, R.id.tv_meal_name));
    }

    /** After a refresh a package without a member price takes the row of one with it: it shows no member price. */
    @Test
    public void aPackageWithoutAMemberPriceShowsNoneAfterARefresh() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000163", "阿宁");
        JSONObject member = StoreBuyTest.seedBarWithMeal(server);
        member.put("barCity", "1");
        member.put("mealName", "会员欢唱");
        member.put("mealImg", "http://app.example:8080/chat_app/files/meal1.png");
        // A one-entry price list. Its price 66 is what the row is expected to show as 会员价¥66.0.
        member.put("mealFriendPrice", com.alibaba.fastjson.JSON.parseArray("[{\"price\":66,\"coupon\":0,\"type\":1}]"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedpackagesActivity.class).putExtra("type", 1);
        RecommendedpackagesActivity meals = Robolectric.buildActivity(RecommendedpackagesActivity.class, intent).setup().get();
        View row = BarsPartyTest.rowOf(meals, 1, "会员欢唱");
        assertEquals("会员价¥66.0", Screens.text(row, R.id.tv_vip_price));

        server.store().table("meal").remove(member.getIntValue("id")); // taken off, and a new package put on
        // The new package has no mealFriendPrice. After the refresh it takes the row that showed
        // 会员价¥66.0, so anything left over from the old binding would show in its member price.
        server.store().table("meal", "mealId").add(Screens.row("barId", member.getIntValue("barId"), "barCity", "1",
                "mealName", "周末小聚", "mealImg", "http://app.example:8080/chat_app/files/meal2.png", "price", 188, "shopPrice", "268"));
        View refresh = row;
        // Walks up the parents from the row view to the SmartRefreshLayout that holds the list.
        // The row must sit inside one.
        while (!(refresh instanceof SmartRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        settle();
        // autoRefresh returns true only when it starts a refresh, which reloads the list from the
        // changed meal table.
        assertTrue(((SmartRefreshLayout) refresh).autoRefresh());
        // An empty text means the member price left by the earlier package was cleared when the
        // row was bound again.
        assertEquals("", Screens.text(BarsPartyTest.rowOf(meals, 1, "周末小聚"), R.id.tv_vip_price));
    }

    /** On a package's page, tapping its third picture opens the viewer on that picture. */
    @Test
    public void thePackagesThirdPictureOpensOnItself() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000164", "阿朗");
        JSONObject meal = StoreBuyTest.seedBarWithMeal(server);
        // Three picture URLs are stored under imgList on the meal row for the page's rv_meal_image
        // list.
        meal.put("imgList", com.alibaba.fastjson.JSON.parseArray("[\"http://app.example:8080/chat_app/files/p1.png\","
                + "\"http://app.example:8080/chat_app/files/p2.png\",\"http://app.example:8080/chat_app/files/p3.png\"]"));
        // The page is built directly, with the meal and bar ids as string extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedDetailActivity.class)
                .putExtra("mealId", meal.getString("id")).putExtra("barId", meal.getString("barId"));
        RecommendedDetailActivity page = Robolectric.buildActivity(RecommendedDetailActivity.class, intent).setup().get();
        settle();
        RecyclerView pictures = page.findViewById(R.id.rv_meal_image);
        // Scrolling first lays out position 2, so StoreBuyTest.row can find its view holder
        // instead of waiting.
        pictures.scrollToPosition(2);
        tap(StoreBuyTest.row(pictures, 2).findViewById(R.id.iv_image));
        ImagePreviewActivity viewer = next(page, ImagePreviewActivity.class);
        // The viewer's counter reads position/total, so 3/3 means it opened on the third of three
        // pictures.
        assertNotNull("the third of three", withText(viewer.getWindow().getDecorView(), "3/3"));
    }
}
