/*
 * Pages through 15 system messages for one user with the app's paging classes, wired to a
 * SmartRefreshLayout subclass built in the test. Every test starts by refilling the server's
 * message table with rows m1 to m15 for user ME and making ME the current user. The layout's
 * refresh or load-more listener calls the requester, which reports each page to onSuccess or
 * onFailure; the handler then ends the layout's refresh or load. Each callback appends a short
 * summary to pages, and awaitPages pumps the main looper until enough summaries have arrived. The
 * tests cover paging to the end and a failed page being asked for again.
 */
package com.torvania.miyou.callback;

import static com.torvania.miyou.account.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.bean.SystemMessageBean;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list wired as MessageSystemConcreteFragment wires it (DataRequester, RefreshLayoutHandler,
 * RefreshLoadMoreListener on a SmartRefreshLayout), paging through the server's 15 system messages, 10 a page.
 */
@RunWith(RobolectricTestRunner.class)
public class DataRequesterTest {

    /**
     * The second test swaps in a URL on port 9 to get a network failure and one with an unknown
     * path to get a refused page.
     */
    private static final String URL = "http://api.example:8080/chat_app/app/getMessageList.html";
    private static final int ME = 20001;

    /** The refresh layout with its footer's "no more data" mark readable, pulled up as a scroll to the end does. */
    static class Layout extends SmartRefreshLayout {
        Layout() {
            super(RuntimeEnvironment.getApplication());
        }

        boolean noMoreData() {
            return mFooterNoMoreData;
        }

        boolean pullUp() {
            return autoLoadMore();
        }
    }

    /**
     * One entry per callback, for example "first 10 m15": the refresh flag, the page size, and the
     * first row's t_context when the page is not empty.
     */
    private final List<String> pages = new ArrayList<>();
    private Layout layout;
    private DataRequester<SystemMessageBean> requester;

    @Before
    public void setUp() {
        Table messages = AppServer.start().store().table("message");
        // Removes rows left by an earlier test so ME has exactly 15 messages.
        messages.removeWhere(row -> row.getIntValue("userId") == ME);
        for (int i = 1; i <= 15; i++) {
            JSONObject row = row("userId", ME, "t_context", "m" + i);
            messages.add(row);
        }
        ChatUserInfo me = new ChatUserInfo();
        me.t_id = ME;
        AppManager.getInstance().setUserInfo(me);

        layout = new Layout();
        requester = new DataRequester<SystemMessageBean>() {
            @Override
            public void onSuccess(List<SystemMessageBean> list, boolean isRefresh) {
                pages.add((isRefresh ? "first " : "next ") + list.size() + (list.isEmpty() ? "" : " " + list.get(0).t_context));
            }

            @Override
            public void onFailure(String message) {
                pages.add("failed");
            }
        };
        requester.setUrl(URL);
        // With 10 rows a page, 15 rows split into a page of 10, a page of 5 and then an empty
        // page.
        requester.addParam("pageCount", 10);
        requester.setRefreshHandler(new RefreshLayoutHandler(layout));
        // One requester serves both gestures: a refresh asks for the first page, a load-more for
        // the next one.
        layout.setOnRefreshListener(new RefreshLoadMoreListener(requester));
        layout.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));
    }

    @Test
    public void pagesUntilNoMoreData() throws Exception {
        assertTrue(layout.autoRefresh());
        awaitPages(1);
        // The newest row comes first, so page one runs m15 down to m6. Page two is m5 to m1, and
        // the third page is empty.
        assertEquals("first 10 m15", pages.get(0));
        assertEquals(RefreshState.None, layout.getState());

        assertTrue(layout.pullUp());
        awaitPages(2);
        assertEquals("next 5 m5", pages.get(1));
        assertEquals(RefreshState.None, layout.getState());
        assertFalse("a page with rows leaves more to load", layout.noMoreData());

        assertTrue(layout.pullUp());
        awaitPages(3);
        assertEquals("next 0", pages.get(2));
        // Only the empty page marks the end; after that, pullUp refuses to start another load.
        assertTrue("an empty page ends the list", layout.noMoreData());
        assertFalse(layout.pullUp());

        // A refresh starts again from page one and clears the end mark.
        assertTrue(layout.autoRefresh());
        awaitPages(4);
        assertEquals("first 10 m15", pages.get(3));
        assertFalse(layout.noMoreData());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // Port 9 on that host gives a connection failure, which must still reach onFailure and
        // return the layout to None.
        requester.setUrl("http://api.example:9/chat_app/app/getMessageList.html");
        assertTrue(layout.autoRefresh());
        awaitPages(1);
        assertEquals("failed", pages.get(0));
        assertEquals("refresh ends on a network error", RefreshState.None, layout.getState());

        requester.setUrl(URL);
        assertTrue(layout.autoRefresh());
        awaitPages(2);
        // The first page has loaded, so the failing request is for page two.
        requester.setUrl("http://api.example:8080/chat_app/app/noSuchList.html");
        assertTrue(layout.pullUp());
        awaitPages(3);
        assertEquals("failed", pages.get(2));
        assertEquals(RefreshState.None, layout.getState());
        assertFalse("a refused page is no end of the list", layout.noMoreData());

        requester.setUrl(URL);
        // Page two comes back as m5 after the failure, so a failed page is not counted as read.
        assertTrue(layout.pullUp());
        awaitPages(4);
        assertEquals("next 5 m5", pages.get(3));
    }

    /**
     * Polls for up to 750 rounds of 20 ms, about 15 s, idling the main looper so replies posted
     * from the network thread are delivered. The closing assert also fails if extra callbacks
     * came.
     */
    private void awaitPages(int count) throws InterruptedException {
        for (int i = 0; i < 750 && pages.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, pages.size());
    }
}
