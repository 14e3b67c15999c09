/*
 * Opens the shop search screen directly, types a name and checks the bars listed and what a tap
 * does. The search helper builds the screen with the given extras, types 夜色 and settles, and the
 * first two tests start from it. With data_back set, a tapped shop is returned as the result with
 * code 728, and a name and address typed in the search_tv dialog are returned with the screen
 * finishing. The third test puts an OkHttp interceptor in front of the requests that holds back
 * the one for the shorter text, so its answer arrives after the answer for the longer text.
 */
package com.torvania.miyou.store;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.SearchActivity;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.server.AppServer;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

/**
 * The shop search (nothing in the code starts it; it joins through the manifest): a typed name finds the shop,
 * which opens; asked for a shop ("data_back"), it returns the one tapped, or a name and address typed by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {

    @Test
    public void aTypedNameFindsTheShopWhichOpens() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000125", "阿远");
        JSONObject meal = StoreBuyTest.seedBarWithMeal(server);
        // An intent without data_back, so a tap opens the shop's page instead of returning it.
        SearchActivity search = search(new Intent());

        RecyclerView rows = search.findViewById(R.id.content_rv);
        // Only the seeded bar matches 夜色, so the list has exactly one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(StoreBuyTest.row(rows, 0));
        BarsDetailsActivity shop = next(search, BarsDetailsActivity.class);
        // The bar id travels as a string extra under PARAMS_BAR_ID.
        assertEquals(meal.getString("barId"), shop.getIntent().getStringExtra(BarsDetailsActivity.PARAMS_BAR_ID));
        settle();
        assertEquals("夜色酒吧", StoreBuyTest.text(shop, R.id.tv_content_title));
    }

    @Test
    public void askedForAShopItReturnsTheOneTappedOrOneTypedByHand() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000126", "阿近");
        StoreBuyTest.seedBarWithMeal(server);
        SearchActivity search = search(new Intent().putExtra("data_back", true));
        tap(StoreBuyTest.row(search.findViewById(R.id.content_rv), 0));
        // 728 is the result code set when a tapped shop is handed back.
        assertEquals(728, Shadows.shadowOf(search).getResultCode());
        // store_data holds the shop as text that contains its name.
        assertTrue(Shadows.shadowOf(search).getResultIntent().getStringExtra("store_data").contains("夜色酒吧"));

        search = search(new Intent().putExtra("data_back", true));
        // search_tv opens a dialog for entering a shop by hand. The name returned is the box's 夜色,
        // and the address is what is typed into et_inputaddress.
        tap(search.findViewById(R.id.search_tv));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_inputaddress)).setText("文三路 2 号");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_surebind));
        Intent back = Shadows.shadowOf(search).getResultIntent();
        assertEquals("夜色", back.getStringExtra("store_data_str"));
        assertEquals("文三路 2 号", back.getStringExtra("store_data_address"));
        // Confirming the dialog also finishes the screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void anAnswerForEarlierTextArrivingLateLeavesTheListOfTheTextInTheBox() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000127", "阿迟");
        // Both bars start with 星河. So 星河 finds both, while 星河酒 finds only the first bar.
        JSONObject bar = server.store().table("bar", "barId").add(Screens.row("barName", "星河酒吧", "barType", 1));
        server.store().table("bar", "barId").add(Screens.row("barName", "星河夜店", "barType", 1));
        CountDownLatch slow = new CountDownLatch(1);
        // Swaps in a client whose interceptor blocks the request whose first form value holds
        // barName 星河. It blocks until the latch opens or 10 seconds pass, and every other request
        // goes straight through.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().body() instanceof FormBody && ((FormBody) chain.request().body()).value(0).contains("\"barName\":\"星河\"")) {
                try {
                    slow.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // The interrupt is turned into InterruptedIOException, an IOException that an
                    // interceptor may throw.
                    throw new java.io.InterruptedIOException();
                }
            }
            return chain.proceed(chain.request());
        }).build());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        EditText box = search.findViewById(R.id.search_et);
        RecyclerView rows = search.findViewById(R.id.content_rv);
        // setText and then append give two searches: 星河 first, which is held, and 星河酒 second.
        box.setText("星河");
        box.append("酒");
        // Waits for the one-row answer for 星河酒 while the answer for 星河 is still held.
        Screens.waitFor("the answer for 星河酒 shows", () -> rows.getAdapter().getItemCount() == 1);
        // Releasing the latch lets the stale two-bar answer for 星河 arrive last.
        slow.countDown();
        settle();

        // One row, not two, shows that the late answer for text no longer in the box was not
        // shown.
        assertEquals("the answer for 星河 comes last and is not shown under 星河酒", 1, rows.getAdapter().getItemCount());
        tap(StoreBuyTest.row(rows, 0));
        // The one row left must be the first bar added, 星河酒吧.
        assertEquals(bar.getString("id"), next(search, BarsDetailsActivity.class).getIntent().getStringExtra(BarsDetailsActivity.PARAMS_BAR_ID));
    }

    /** The search screen, opened with these extras, with "夜色" typed and its answer shown. */
    private static SearchActivity search(Intent extras) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("夜色");
        settle();
        return search;
    }
}
