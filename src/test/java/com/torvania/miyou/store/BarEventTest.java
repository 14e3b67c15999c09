/*
 * Drives bar and event pages seeded through StoreBuyTest's seedBarWithMeal. The first test opens
 * the bar from Home, taps call first without and then with the call permission, and reaches
 * support chat. It then opens the bar's event, finds no map app, marks the event wanted and orders
 * a ticket, then checks that the event's group sends joining through the ticket purchase. The
 * second seeds a type-3 banner pointing at an event id and expects tapping it to open that event.
 * Taps on the same screen are spaced more than 500 ms apart.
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.basebanner.banner.Banner;
import com.torvania.miyou.fragment.replace.GroupInfoActivity;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.EventsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.StoreBuyOrderActivity;
import com.torvania.miyou.im.ChatActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A Home banner opens its event; a bar's page calls the bar, reaches support and lists its events; an event finds no map app, is wanted, bought (unpaid) and leads to its group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BarEventTest {

    @Test
    public void barPageCallsAndOpensItsEventWhichIsWantedBoughtAndJoined() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000024", "阿桐");
        // The returned meal carries the barId that the event below is tied to.
        JSONObject meal = seedBarWithMeal(server);
        // activityRoomId E100 links the event to the room row seeded next and to the group screen
        // opened later.
        JSONObject event = server.store().table("activity", "activityId").add(row("barId", meal.getIntValue("barId"),
                "activityName", "跨年派对", "activityPrice", "68", "activityRoomId", "E100", "activityRoomName", "跨年派对群",
                "lngAndLat", "120.13,30.28"));
        server.store().table("room").add(row("roomNo", "E100", "roomName", "跨年派对群", "roomType", "4")); // the event's group

        MainActivity main = launch();
        // The first Home row is expected to be the seeded bar.
        tap(row(main.findViewById(R.id.rv_home_content), 0));
        BarsDetailsActivity bar = next(main, BarsDetailsActivity.class);
        settle();
        tap(bar.findViewById(R.id.tv_store_phone));
        // Without the permission, the first tap only asks for CALL_PHONE.
        assertArrayEquals("calling asks for the call permission", new String[]{Manifest.permission.CALL_PHONE},
                Shadows.shadowOf(bar).getLastRequestedPermission().requestedPermissions);
        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(bar.findViewById(R.id.tv_store_phone));
        // Once the permission is granted, the same tap starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, Shadows.shadowOf(bar).getNextStartedActivity().getAction());
        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        tap(bar.findViewById(R.id.btn_bar_service));
        // The support chat is started through the application context, so it is read from the
        // application's shadow, not the bar's.
        Intent support = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), support.getComponent().getClassName());
        assertEquals("customer service", "502", support.getStringExtra("chatId"));

        tap(row(bar.findViewById(R.id.rv_events), 0));
        EventsDetailsActivity page = next(bar, EventsDetailsActivity.class);
        settle();
        assertEquals("跨年派对", text(page, R.id.tv_event_name));
        // The description is expected to show the name of the bar seeded by seedBarWithMeal.
        assertEquals("夜色酒吧", text(page, R.id.tv_event_describe));
        tap(page.findViewById(R.id.tv_event_address));
        assertEquals("no map app: no empty chooser", "没有找到地图", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.iv_activity_wantgo));
        settle();
        // A wanted event is kept as a collection of type "4" whose collectionId is the event's id.
        assertNotNull("want to go is kept", server.store().table("collection").first(c -> c.getIntValue("userId") == me.getIntValue("t_id")
                && "4".equals(c.getString("collectionType")) && c.getIntValue("collectionId") == event.getIntValue("id")));
        assertEquals("1", text(page, R.id.tv_wantgonum));

        tap(page.findViewById(R.id.btn_buy));
        StoreBuyOrderActivity buy = next(page, StoreBuyOrderActivity.class);
        settle();
        assertEquals("跨年派对", text(buy, R.id.tv_meal_name));
        tap(buy.findViewById(R.id.btn_buy));
        settle();
        // The ticket order is looked up by user; orderType 4 marks it as an event ticket.
        JSONObject ticket = server.store().table("shopOrder").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("a ticket", 4, ticket.getIntValue("orderType"));
        assertEquals("unpaid", 0, ticket.getIntValue("status"));

        // Back on the event page: its status line opens the event's group by chat id.
        tap(page.findViewById(R.id.tv_apply_status));
        GroupInfoActivity group = next(page, GroupInfoActivity.class);
        assertEquals("E100", group.getIntent().getStringExtra(GroupInfoActivity.PARAM_GROUP_CHAT_ID));
        settle();
        // Join on an event group opens the ticket purchase for that event, so no roomUser row
        // appears.
        tap(group.findViewById(R.id.btn_join));
        assertEquals("an event's group is joined by buying a ticket", event.getString("id"),
                next(group, StoreBuyOrderActivity.class).getIntent().getStringExtra(StoreBuyOrderActivity.PARAMS_TABLE_ID));
        assertEquals(null, server.store().table("roomUser").first(Table.eq("userId", me.getIntValue("t_id"))));
        // Tapping the top background closes the group screen.
        tap(group.findViewById(R.id.iv_top_bg));
        assertTrue(group.isFinishing());
    }

    /** A Home banner that points at an event opens that event. */
    @Test
    public void homeBannerOpensItsEvent() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000028", "阿槐");
        JSONObject meal = seedBarWithMeal(server);
        JSONObject event = server.store().table("activity", "activityId").add(row("barId", meal.getIntValue("barId"),
                "activityName", "露台音乐节"));
        // bannerType 3 with tlinkUrl holding the event id makes the banner point at that event.
        server.store().table("banner").add(row("bannerType", 3, "tlinkUrl", event.getString("id")));

        MainActivity main = launch();
        Banner home = main.findViewById(R.id.home_banner);
        // The ViewPager2's first child is its internal RecyclerView, whose rows are the banner
        // pages.
        RecyclerView pages = (RecyclerView) home.getViewPager2().getChildAt(0);
        Thread.sleep(550); // ClickUtils drops a tap within 500 ms of the last one
        // The first page is the only banner seeded.
        tap(row(pages, 0));
        EventsDetailsActivity page = next(main, EventsDetailsActivity.class);
        settle();
        assertEquals("露台音乐节", text(page, R.id.tv_event_name));
    }
}
