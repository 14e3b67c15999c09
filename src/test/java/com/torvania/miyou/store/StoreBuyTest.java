/*
 * Runs the store purchase flow on Robolectric screens against AppServer and reads its store tables
 * to check what the app wrote. Its package-private helpers serve all the store tests.
 * seedBarWithMeal writes a city, a bar type, a bar and a meal and returns the meal. order builds
 * an order row for a user and that meal in a chosen state. row waits for a list position to be
 * laid out, and text reads a screen's text. The tests go from Home through bar, meal, buy and
 * order pages, or seed orders directly when the app can't reach a state.
 */
package com.torvania.miyou.store;

import static com.torvania.miyou.account.Screens.installApp;
import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.MyOrderListActivity;
import com.torvania.miyou.fragment.replace.activity.StoreBuyOrderActivity;
import com.torvania.miyou.fragment.replace.activity.StoreFoodActivity;
import com.torvania.miyou.fragment.replace.activity.StoreOrderDetailsActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * A signed-in user finds a bar from the Home tab, opens its meal package and buys it: the order stays unpaid,
 * shows in my orders, and its refund is refused; a paid order's refund shows as under way, and 导航 on the meal page finds the bar's coordinates. The screen is tall enough for the page's lists to lay out a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StoreBuyTest {

    @Test
    public void homeBarMealBuyLeavesAnUnpaidOrderInMyOrders() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000021", "阿枫");
        seedBarWithMeal(server);

        MainActivity main = launch();
        // The seeded bar is the only bar, so it is row 0 of the Home list.
        tap(row(main.findViewById(R.id.rv_home_content), 0));
        BarsDetailsActivity bar = next(main, BarsDetailsActivity.class);
        settle();
        assertEquals("夜色酒吧", text(bar, R.id.tv_content_title));

        tap(row(bar.findViewById(R.id.rv_buy), 0));
        RecommendedDetailActivity meal = next(bar, RecommendedDetailActivity.class);
        settle();
        assertEquals("双人畅饮套餐", text(meal, R.id.tv_meal_name));
        // Registers a map app's package, which is the case the 导航 assertion below describes.
        installApp(com.torvania.miyou.util.MapNavigationUtil.PN_GAODE_MAP);
        tap(meal.findViewById(R.id.iv_storemap));
        assertTrue("with a map app, 导航 offers the map apps for the bar's coordinates", ShadowDialog.getLatestDialog() instanceof MapAppDialog);

        tap(meal.findViewById(R.id.btn_buy));
        StoreBuyOrderActivity buy = next(meal, StoreBuyOrderActivity.class);
        settle();
        assertEquals("双人畅饮套餐", text(buy, R.id.tv_meal_name));
        // Buying sends the order and a payment request. Payment can't complete here, so both stay
        // at status 0.
        tap(buy.findViewById(R.id.btn_buy));
        settle();

        // Table.eq keeps the rows whose field equals the value. Exactly one order for this user is
        // expected.
        List<JSONObject> mine = server.store().table("shopOrder").where(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals(1, mine.size());
        JSONObject order = mine.get(0);
        assertEquals("unpaid", 0, order.getIntValue("status"));
        JSONObject pay = server.store().table("payOrder").first(Table.eq("userId", me.getIntValue("t_id")));
        // The payment row's setMealId holds the order's id, not the meal's.
        assertEquals("the app asks to pay that order", order.getString("id"), pay.getString("setMealId"));
        assertEquals("and the payment stays unpaid", 0, pay.getIntValue("status"));

        // The Home activity is still open, so the Mine tab is reached through its tab button.
        tap(main.findViewById(R.id.fl_mine));
        settle();
        tap(main.findViewById(R.id.rl_my_store));
        MyOrderListActivity list = next(main, MyOrderListActivity.class);
        settle();
        View shown = row(list.findViewById(R.id.rv_order), 0);
        assertEquals("双人畅饮套餐", Screens.text(shown, R.id.tv_ordermealName));
        assertEquals("夜色酒吧", Screens.text(shown, R.id.tv_orderbarName));
        // The two isShown results are joined with ||, so either view showing fails the check.
        assertFalse("an unpaid order has no state label nor use button", shown.findViewById(R.id.tv_orderstatus).isShown()
                || shown.findViewById(R.id.btn_use).isShown());

        tap(shown.findViewById(R.id.cv_jumporderdeatil));
        StoreOrderDetailsActivity details = next(list, StoreOrderDetailsActivity.class);
        settle();
        // tv_complete asks for a refund. The order row read earlier is then checked for its
        // unchanged status 0.
        tap(details.findViewById(R.id.tv_complete));
        settle();
        assertEquals("the server refuses to refund an unpaid order", 0, order.getIntValue("status"));
    }

    @Test
    public void homeCategoryListsOnlyItsBars() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000023", "阿柳");
        seedBarWithMeal(server);
        // A second bar type, 7, with one bar of that type. The category list must show only this
        // bar even though the type-1 bar exists too.
        server.store().table("barType").add(Screens.row("typeId", "7", "typeName", "咖啡"));
        server.store().table("bar", "barId").add(Screens.row("barName", "雨林咖啡", "barType", 7));

        MainActivity main = launch();
        // The first grid cell opens the category whose list is expected to hold 雨林咖啡 alone.
        tap(row(main.findViewById(R.id.rv_home_grid_content), 0));
        StoreFoodActivity category = next(main, StoreFoodActivity.class);
        settle();
        RecyclerView bars = category.findViewById(R.id.rv_party_list);
        assertEquals(1, bars.getAdapter().getItemCount());
        tap(row(bars, 0));
        assertEquals("雨林咖啡", text(next(category, BarsDetailsActivity.class), R.id.tv_content_title));
    }

    @Test
    public void refundIsTakenForAPaidOrderAndRefusedForAnUnpaidOne() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000022", "阿松");
        JSONObject meal = seedBarWithMeal(server);
        Table orders = server.store().table("shopOrder", "orderId");
        // The unpaid order (status 0) is added first and the paid one (status 1) second. Row 0 of
        // the list is expected to be the paid one, labelled 待使用.
        JSONObject unpaid = orders.add(order(me, meal, 0));
        JSONObject paid = orders.add(order(me, meal, 1));

        // My orders is built on its own, without going through Home.
        MyOrderListActivity list = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        settle();
        View first = row(list.findViewById(R.id.rv_order), 0);
        assertEquals("待使用", Screens.text(first, R.id.tv_orderstatus));
        tap(first.findViewById(R.id.btn_use));
        tap(next(list, StoreOrderDetailsActivity.class).findViewById(R.id.tv_complete));
        // Status 4 on the paid row is a refund under way. waitFor polls until the request has
        // reached the server.
        waitFor("refunding", () -> paid.getIntValue("status") == 4);
        // A newly built list loads the orders again, so its first row shows the new state.
        MyOrderListActivity again = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        settle();
        assertEquals("my orders show the refund under way", "退款中",
                Screens.text(row(again.findViewById(R.id.rv_order), 0), R.id.tv_orderstatus));

        // The first list still holds the unpaid order at row 1, and its refund must leave status
        // 0.
        tap(row(list.findViewById(R.id.rv_order), 1).findViewById(R.id.cv_jumporderdeatil));
        StoreOrderDetailsActivity details = next(list, StoreOrderDetailsActivity.class);
        settle();
        tap(details.findViewById(R.id.tv_complete));
        settle();
        assertEquals("still unpaid", 0, unpaid.getIntValue("status"));
    }

    /** An order of the seeded meal in the given state, as the server keeps it (a paid one can't be made through the app). */
    static JSONObject order(JSONObject user, JSONObject meal, int status) {
        // The row matches the bar and meal that seedBarWithMeal makes. Status selects the state: 0
        // unpaid, 1 paid, and 2 completed, which the review tests use.
        return Screens.row("userId", user.getIntValue("t_id"), "status", status, "orderType", 3, "mealId", meal.getIntValue("id"),
                "mealName", meal.getString("mealName"), "barId", meal.getIntValue("barId"), "barName", "夜色酒吧");
    }

    /** The reference data an operator enters: a city, a bar type, a bar and its meal package (given back). */
    static JSONObject seedBarWithMeal(AppServer server) {
        // The city's id "1" is the barCity that the meal list tests give their packages.
        server.store().table("city").add(Screens.row("cityId", "1", "cityName", "杭州"));
        // typeId "1" is the type given to the bar below as barType 1.
        server.store().table("barType").add(Screens.row("typeId", "1", "typeName", "酒吧"));
        // barLngLat is longitude and latitude as one comma-separated text.
        JSONObject bar = server.store().table("bar", "barId").add(Screens.row("barName", "夜色酒吧", "barType", 1, "barAddress", "西湖区文三路 1 号",
                "barPhone", "057100000000", "barLngLat", "120.16,30.25"));
        JSONObject meal = Screens.row("barId", bar.getIntValue("id"), "mealName", "双人畅饮套餐", "price", 88, "shopPrice", "128");
        // The returned meal row holds its new id and the bar's id under barId, and callers read
        // both.
        return server.store().table("meal", "mealId").add(meal);
    }

    /** The row view at a position of a list, once the list has laid it out. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        // A view holder exists only once the list has laid out that position, so callers scroll
        // first to reach later positions. If the position never shows, waitFor keeps waiting.
        Screens.waitFor("row " + position + " shows", () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Passes through to Screens.text, so the other store tests can read a screen's text through
     * this class.
     */
    static String text(Activity screen, int id) {
        return Screens.text(screen, id);
    }
}
