/*
 * Checks a club's H5 games: the info page opens the game list, a tile opens WebGameActivity on the
 * game's URL, and the page's follow callback reaches the server. The result is then reported back
 * to the page as a javascript: URL. onDoFollowClick is called directly, standing for the page's
 * call through window.android. The last test checks which URLs the game's WebViewClient keeps
 * inside the WebView.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.fragment.replace.activity.GroupGameActivity;
import com.torvania.miyou.fragment.replace.activity.WebGameActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A club's game list (from the club's info page) opens the H5 game, whose page can have the player follow someone. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void clubGameOpensAndItsPageFollows() throws Exception {
        AppServer server = AppServer.start();
        JSONObject mate = Club.user(server, "13900000701", "玩伴", 0, true);
        JSONObject owner = Club.user(server, "13900000702", "群主", 1, true);
        String roomNo = Club.club(server, owner, "桌游群");
        // A clubGame row links the room to a game whose URL carries the owner's token.
        JSONObject game = server.store().table("clubGame").add(row("roomNo", roomNo,
                "gameImg", "http://app.example:8080/chat_app/files/game.png",
                "gamePath", "http://app.example:8080/jingji/?token=" + owner.getString("t_token")));

        // The info page gets the room number under "group_id" and group type "5", as
        // GroupAlbumTest also opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatToInfoActivity.class)
                .putExtra("group_id", roomNo).putExtra(GroupChatToInfoActivity.PARAM_GROUP_TYPE_CHAT, "5");
        GroupChatToInfoActivity info = Robolectric.buildActivity(GroupChatToInfoActivity.class, intent).setup().get();
        settle();
        tap(info.findViewById(R.id.tv_group_game));
        GroupGameActivity games = next(info, GroupGameActivity.class);
        settle();
        RecyclerView grid = games.findViewById(R.id.rv_group_game);
        grid.measure(0, 0);
        // The grid is measured and laid out so it has child views to tap; the first child is the
        // only game seeded.
        grid.layout(0, 0, 1000, 2000);
        tap(grid.getChildAt(0));
        WebGameActivity page = next(games, WebGameActivity.class);
        WebView web = page.findViewById(R.id.web_view);
        // The game's own gamePath, token included, is what the WebView loads.
        assertEquals(game.getString("gamePath"), Shadows.shadowOf(web).getLastLoadedUrl());

        page.onDoFollowClick(mate.getString("t_id"), "0"); // what the game page calls through window.android
        settle();
        // The follow is stored from the owner to the mate.
        assertNotNull(server.store().table("follow").first(Table.eq("userId", owner.getIntValue("t_id")).and(Table.eq("coverUserId", mate.getIntValue("t_id")))));
        // The page is told the outcome through AppToWeb with the mate's id and status 1.
        assertEquals("javascript:AppToWeb('FOLLOW_OPT','" + mate.getIntValue("t_id") + ",1')", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gamePageUnfollowIsToldToThePage() throws Exception {
        AppServer server = AppServer.start();
        JSONObject mate = Club.user(server, "13900000791", "玩伴二", 0, true);
        JSONObject owner = Club.user(server, "13900000792", "群主二", 1, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebGameActivity.class)
                .putExtra("url", "http://app.example:8080/jingji/?token=" + owner.getString("t_token"));
        WebGameActivity page = Robolectric.buildActivity(WebGameActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        settle();

        // A type of "0" follows and "1" unfollows; after both calls the last URL the page got
        // carries status 0.
        page.onDoFollowClick(mate.getString("t_id"), "0");
        settle();
        page.onDoFollowClick(mate.getString("t_id"), "1"); // unfollow
        settle();
        assertEquals("javascript:AppToWeb('FOLLOW_OPT','" + mate.getIntValue("t_id") + ",0')", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gamePageNavigatesOnlyWithinItsOwnSite() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebGameActivity.class)
                .putExtra("url", "http://app.example:8080/jingji/?token=1");
        WebView web = Robolectric.buildActivity(WebGameActivity.class, intent).setup().get().findViewById(R.id.web_view);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A URL under the same host and port returns false, so the WebView loads it; a URL on
        // another host returns true, so the WebView does not load it.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://app.example:8080/jingji/level2.html"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/invite.html"));
    }
}
