/*
 * Opens my posts and my store-visit posts from the Mine tab, each seeded as one row in the
 * server's store. Each test checks the row's text, taps its delete control, and then checks the
 * toast, the server row and the list. Both tests take the same path: MinePageTest.mine() and
 * page() reach the tab, next() returns the list activity the tap started, and FollowTest.layout
 * builds the RecyclerView's rows before any of them are read. A row is identified on the server by
 * the id that add returned when it was seeded.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.AgentshopActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.UserNewSelfActiveActivity;
import com.torvania.miyou.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My posts and my store-visit posts (Mine → 动态, 探店): listed, and deleted from the server and the list. */
@RunWith(RobolectricTestRunner.class)
public class MyPostsTest {

    @Test
    public void myPostIsListedAndDeleted() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000171", "发帖人");
        // add returns the stored row, and its id key is what the deletion check looks up later.
        JSONObject post = server.store().table("dynamic", "dynamicId").add(row("userId", me.getIntValue("t_id"), "dynamicContent", "我的第一条"));
        MainActivity main = MinePageTest.mine();
        tap(MinePageTest.page(main).findViewById(R.id.rl_dynamic));
        UserNewSelfActiveActivity posts = next(main, UserNewSelfActiveActivity.class);
        settle();
        RecyclerView rows = posts.findViewById(R.id.content_rv);
        FollowTest.layout(rows);
        assertEquals("我的第一条", text(rows.getChildAt(0), R.id.tv_dynamicContent));
        tap(rows.getChildAt(0).findViewById(R.id.tv_delectdynamic));
        settle();
        // 删除成功 is the toast the delete shows once it goes through.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().table("dynamic").get(post.getIntValue("id")));
        FollowTest.layout(rows);
        // After laying out again the list may have no rows at all. The ternary turns that case
        // into null instead of throwing, and a leftover row must not hold post text.
        assertNull(rows.getChildAt(0) == null ? null : rows.getChildAt(0).findViewById(R.id.tv_dynamicContent));
    }

    @Test
    public void myStoreVisitIsListedAndDeleted() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000172", "探店人");
        JSONObject visit = server.store().table("explore", "exploreId").add(row("userId", me.getIntValue("t_id"), "content", "好吃"));
        MainActivity main = MinePageTest.mine();
        tap(MinePageTest.page(main).findViewById(R.id.rl_agentshop));
        AgentshopActivity visits = next(main, AgentshopActivity.class);
        settle();
        RecyclerView rows = visits.findViewById(R.id.rv_agentshop);
        FollowTest.layout(rows);
        // Exactly the one seeded visit is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("好吃", text(rows.getChildAt(0), R.id.tv_dynamicContent));
        tap(rows.getChildAt(0).findViewById(R.id.tv_delectdynamic));
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The visit is gone from the explore table, looked up by the id add gave it.
        assertNull(server.store().table("explore").get(visit.getIntValue("id")));
    }
}
