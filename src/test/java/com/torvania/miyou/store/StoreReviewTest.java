package com.torvania.miyou.store;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.store.StoreBuyTest.row;
import static com.torvania.miyou.store.StoreBuyTest.seedBarWithMeal;
import static com.torvania.miyou.store.StoreBuyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.AgentshopActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.SplashActivity;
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
 * Jobs b21, b20 and b22: a completed order is reviewed; the review, found under my store reviews, is liked,
 * commented on and collected, and then shows among my favourite reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class StoreReviewTest {

    @Test
    public void completedOrderIsReviewedAndTheReviewLikedCommentedAndCollected() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000027", "阿梨");
        JSONObject meal = seedBarWithMeal(server);
        JSONObject done = new JSONObject();
        done.put("userId", me.getIntValue("t_id"));
        done.put("status", 2);
        done.put("orderType", 3);
        done.put("mealId", meal.getIntValue("id"));
        done.put("mealName", meal.getString("mealName"));
        done.put("barId", meal.getIntValue("barId"));
        done.put("barName", "夜色酒吧");
        server.store().table("shopOrder", "orderId").add(done);

        MainActivity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
        tap(main.findViewById(R.id.fl_mine));
        settle();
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
        JSONObject review = server.store().table("explore").first(Table.eq("userId", me.getIntValue("t_id")));
        assertEquals("周五的夜色", review.getString("title"));
        assertEquals(meal.getIntValue("barId"), review.getIntValue("barId"));

        tap(main.findViewById(R.id.rl_agentshop));
        AgentshopActivity mine = next(main, AgentshopActivity.class);
        settle();
        tap(row(mine.findViewById(R.id.rv_agentshop), 0).findViewById(R.id.ly_jumdynamiccomment));
        StoreCommentActivity page = next(mine, StoreCommentActivity.class);
        settle();
        assertEquals("调酒师很用心", text(page, R.id.tv_content));
        tap(page.findViewById(R.id.th_clickgif));
        settle();
        assertNotNull("liked", server.store().table("exploreLike").first(Table.eq("exploreId", review.getIntValue("id"))));
        tap(page.findViewById(R.id.tv_do_comment));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_text)).setText("下次一起");
        tap(input.findViewById(R.id.iv_input_send));
        settle();
        assertEquals("sent URL-encoded", "下次一起", java.net.URLDecoder.decode(
                server.store().table("comment").first(Table.eq("trendsId", review.getIntValue("id"))).getString("comment"), "UTF-8"));
        tap(page.findViewById(R.id.iv_store_collect));
        settle();

        tap(main.findViewById(R.id.tv_jumcode));
        StorecollectionActivity favourites = next(main, StorecollectionActivity.class);
        ((ViewPager) favourites.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        RecyclerView good = null;
        for (androidx.fragment.app.Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.torvania.miyou.fragment.StorecollectiongoodFragment) {
                good = f.getView().findViewById(R.id.content_rv);
            }
        }
        assertEquals(1, good.getAdapter().getItemCount());
    }
}
