/*
 * Exercises the music screens under Robolectric against an in-process AppServer: the DJ home and
 * its sections, search, the player, downloads paid in diamonds, comments, the playlist dialog and
 * the author page. Each test starts a server, creates users with Screens.savedLogin and seeds
 * songType, song and songPlay rows directly. It then drives the screens by tapping views and reads
 * both the views and the server's tables. The helpers seed one song, reach the player through a
 * search, and flatten a row's texts. RecyclerViews are laid out before their children are read,
 * since children only exist after a layout pass.
 */
package com.torvania.miyou.music;

import static com.torvania.miyou.account.Screens.layOut;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.DjMusicFragment;
import com.torvania.miyou.fragment.replace.MidnightDjActivity;
import com.torvania.miyou.fragment.replace.activity.AuthorInfoActivity;
import com.torvania.miyou.fragment.replace.activity.MusicCommentActivity;
import com.torvania.miyou.fragment.replace.activity.MusicPlayingActivity;
import com.torvania.miyou.fragment.replace.activity.MusicSearchActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The DJ page lists songs by type; from it a listener searches a song, opens its player, likes it, adds it to the playlist, downloads it for diamonds (not beyond the balance), comments on it and follows its author. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void searchPlayLikeDownloadAndComment() throws Exception {
        AppServer server = AppServer.start();
        // The DJ owns both seeded songs; his id becomes each song's t_userId and is later matched
        // as the followed user's coverUserId.
        JSONObject dj = Screens.savedLogin(server, "13900000601", "DJ阿木");
        JSONObject type = new JSONObject();
        type.put("t_name", "电音");
        // One stored song type is expected to give exactly one section on the DJ home, as asserted
        // below.
        server.store().table("songType", "t_id").add(type);
        song(server, dj, type, "夜色漫步", 10);
        song(server, dj, type, "清晨", 5);
        JSONObject me = Screens.savedLogin(server, "13900000602", "听歌的人");
        // The listener's balance is set to 100 diamonds on his record; after paying once for the
        // 10-diamond song, the same record must read 90.
        me.put("gold", 100);

        MidnightDjActivity home = Robolectric.buildActivity(MidnightDjActivity.class).setup().get();
        settle();
        RecyclerView sections = home.findViewById(R.id.recycler_view);
        layOut(sections);
        assertEquals("one section per song type", 1, sections.getAdapter().getItemCount());
        // texts() walks the section row depth first, so the list is the type name followed by each
        // song card's name, author and popularity, in the order the section lays them out.
        assertEquals("[电音, 清晨, DJ阿木, 0人气, 夜色漫步, DJ阿木, 0人气]", texts(sections.getChildAt(0), new java.util.ArrayList<>()).toString());
        tap(home.findViewById(R.id.iv_search));
        MusicSearchActivity search = next(home, MusicSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("夜色");
        tap(search.findViewById(R.id.search_tv));
        settle();
        RecyclerView results = search.findViewById(R.id.content_rv);
        layOut(results);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("夜色漫步", text(results.getChildAt(0), R.id.tv_music_name));

        // Tapping the first result opens the player for that song; the song's id is read from the
        // table to match the like, playlist and comment rows.
        tap(results.getChildAt(0));
        MusicPlayingActivity player = next(search, MusicPlayingActivity.class);
        settle();
        assertEquals("夜色漫步", text(player, R.id.tv_title));
        int songId = server.store().table("song").first(Table.eq("t_song_name", "夜色漫步")).getIntValue("id");

        View love = player.findViewById(R.id.tv_love);
        tap(love);
        settle();
        assertTrue(love.isSelected());
        assertNotNull(server.store().table("songLike").first(Table.eq("userId", me.getIntValue("t_id")).and(Table.eq("songId", songId))));
        tap(player.findViewById(R.id.tv_song_sheet));
        settle();
        assertNotNull(server.store().table("songPlay").first(Table.eq("userId", me.getIntValue("t_id")).and(Table.eq("songId", songId))));
        tap(player.findViewById(R.id.tv_download)); // without VIP: the price dialog, then pay once
        Dialog price = ShadowDialog.getLatestDialog();
        // The song's gold of 10 appears in the price dialog formatted as a decimal, 10.0.
        assertEquals("消耗10.0水晶下载", text(price, R.id.btn_once));
        tap(price.findViewById(R.id.btn_once));
        settle();
        assertEquals(90, me.getIntValue("gold"));
        // A paid download is handed off as an ACTION_VIEW intent on the song's URL, the same one
        // song() built from its name.
        Intent download = Shadows.shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://app.example:8080/chat_app/files/夜色漫步.mp3", download.getDataString());

        tap(player.findViewById(R.id.tv_comment));
        MusicCommentActivity comments = next(player, MusicCommentActivity.class);
        settle();
        EditText input = comments.findViewById(R.id.et_comment);
        input.setText("太好听了");
        // Sending goes through the editor action, as the keyboard's send key would, not through a
        // button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        assertNotNull(server.store().table("songComment").first(Table.eq("songId", songId).and(Table.eq("t_comment", "太好听了"))));
        RecyclerView shown = comments.findViewById(R.id.rv_content);
        assertEquals("the comment list reloads", 1, shown.getAdapter().getItemCount());
        // The comment page is opened a second time from the player to check that a newly built
        // page also loads the stored comment.
        tap(player.findViewById(R.id.tv_comment));
        MusicCommentActivity reopened = next(player, MusicCommentActivity.class);
        settle();
        assertEquals("an opened comment page shows the comments there are", 1, ((RecyclerView) reopened.findViewById(R.id.rv_content)).getAdapter().getItemCount());

        tap(player.findViewById(R.id.tv_author)); // the song's author, followed from the author's page
        AuthorInfoActivity author = next(player, AuthorInfoActivity.class);
        settle();
        tap(author.findViewById(R.id.tv_follow));
        settle();
        // The follow row links the listener as userId to the DJ as coverUserId.
        assertNotNull(server.store().table("follow").first(Table.eq("userId", me.getIntValue("t_id")).and(Table.eq("coverUserId", dj.getIntValue("t_id")))));
    }

    @Test
    public void downloadBeyondTheBalanceIsRefused() throws Exception {
        AppServer server = AppServer.start();
        JSONObject dj = Screens.savedLogin(server, "13900000603", "DJ小北");
        JSONObject type = new JSONObject();
        type.put("t_name", "慢摇");
        server.store().table("songType", "t_id").add(type);
        song(server, dj, type, "午夜列车", 10);
        JSONObject me = Screens.savedLogin(server, "13900000604", "没钱的人");
        // A balance of 3 is below the song's price of 10, so paying once must toast the shortage,
        // start no download and leave the balance at 3.
        me.put("gold", 3);

        MidnightDjActivity home = Robolectric.buildActivity(MidnightDjActivity.class).setup().get();
        settle();
        tap(home.findViewById(R.id.iv_search));
        MusicSearchActivity search = next(home, MusicSearchActivity.class);
        MusicPlayingActivity player = playFirstFound(search, "午夜");

        tap(player.findViewById(R.id.tv_download));
        // The price dialog appears on the tap itself, so its button is tapped without a settle()
        // in between.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_once));
        settle();
        assertEquals("钻石余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(player).getNextStartedActivity());
        assertEquals(3, me.getIntValue("gold"));
    }

    @Test
    public void anAuthorFollowedThenUnfollowedShowsAsNotFollowed() throws Exception {
        AppServer server = AppServer.start();
        JSONObject dj = Screens.savedLogin(server, "13900000607", "DJ小南");
        JSONObject me = Screens.savedLogin(server, "13900000608", "回头的人");
        // The author page is opened directly, with the DJ's id passed as a string extra.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AuthorInfoActivity.class)
                .putExtra(AuthorInfoActivity.PARAM_AUTHOR_ID, dj.getString("t_id"));
        AuthorInfoActivity author = Robolectric.buildActivity(AuthorInfoActivity.class, open).setup().get();
        settle();
        TextView follow = author.findViewById(R.id.tv_follow);
        tap(follow);
        settle();
        assertEquals("已关注", follow.getText().toString());
        // The second tap on the same button undoes the follow; the follow row must be gone, and
        // the label and selected state must match.
        tap(follow);
        settle();
        assertNull(server.store().table("follow").first(Table.eq("userId", me.getIntValue("t_id")).and(Table.eq("coverUserId", dj.getIntValue("t_id")))));
        assertEquals("the button shows the unfollow the server took", "关注", follow.getText().toString());
        assertTrue(!follow.isSelected());
    }

    @Test
    public void anEmptyDjPageEndsItsRefresh() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000605", "早到的人");
        // With the song table emptied the DJ fragment has nothing to load, yet its refresh must
        // still end.
        server.store().table("song").removeWhere(s -> true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DjMusicFragment dj = new DjMusicFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main_content, dj).commitNow();
        settle();
        SmartRefreshLayout refresh = dj.getView().findViewById(R.id.refresh_layout);
        // autoRefresh returns true when it starts a refresh; a state of None after settle() means
        // the page finished that refresh even with no data.
        assertTrue(refresh.autoRefresh());
        settle();
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void aPullOnTheDjPageWithNoSongsEndsTheRefresh() throws Exception {
        AppServer server = AppServer.start();
        Screens.savedLogin(server, "13900000606", "早睡的人");
        server.store().table("songType", "t_id").removeWhere(x -> true); // the other cases' song types

        MidnightDjActivity home = Robolectric.buildActivity(MidnightDjActivity.class).setup().get();
        settle();
        SmartRefreshLayout pull = home.findViewById(R.id.refresh_layout);
        // With no song types the home page's load finds nothing, and the started pull must still
        // be ended.
        assertTrue(pull.autoRefresh());
        settle();
        assertEquals(RefreshState.None, pull.getState());
    }

    @Test
    public void aLoadMoreAfterTheSearchTextIsClearedEndsTheLoadMore() throws Exception {
        AppServer server = AppServer.start();
        JSONObject dj = Screens.savedLogin(server, "13900000607", "DJ阿青");
        JSONObject type = new JSONObject(); // no song type row: the DJ page's sections stay as the other cases expect
        for (int i = 0; i < 10; i++) { // a full first page
            song(server, dj, type, "山谷回声" + i, 1);
        }
        Screens.savedLogin(server, "13900000608", "找歌的人");

        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("山谷回声");
        tap(search.findViewById(R.id.search_tv));
        settle();
        ((EditText) search.findViewById(R.id.search_et)).setText("");
        RecyclerView results = search.findViewById(R.id.content_rv);
        // The list is measured and laid out at a fixed 1000 by 300 pixels so that it can scroll;
        // the large scroll reaches the end of the ten rows.
        results.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1000, 300);
        results.scrollBy(0, 100000); // to the end of the first page: the footer loads more
        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        settle();
        assertEquals("the load-more ran", "查询条件不能为空", ShadowToast.getTextOfLatestToast());
        // The refused load-more must still be ended, leaving the layout's state at None.
        assertEquals(RefreshState.None, refresh.getState());
    }

    @Test
    public void deletingTwoSongsFromThePlayListRemovesThoseTwo() throws Exception {
        AppServer server = AppServer.start();
        JSONObject dj = Screens.savedLogin(server, "13900000609", "DJ阿远");
        JSONObject type = new JSONObject(); // no song type row: the DJ page's sections stay as the other cases expect
        JSONObject me = Screens.savedLogin(server, "13900000610", "收歌的人");
        for (String name : new String[]{"晚风一", "晚风二", "晚风三"}) {
            song(server, dj, type, name, 1);
            // Each seeded song goes onto the listener's playlist directly, as a songPlay row
            // holding his id and the song's id.
            server.store().table("songPlay", "playId").add(row("userId", me.getIntValue("t_id"),
                    "songId", server.store().table("song").first(Table.eq("t_song_name", name)).getIntValue("id")));
        }

        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        MusicPlayingActivity player = playFirstFound(search, "晚风一");
        tap(player.findViewById(R.id.iv_song_sheet));
        settle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.content_rv);
        layOut(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Deleting row 0 removes 晚风一 and leaves 晚风二 and 晚风三; after a fresh layout child 1 is 晚风三,
        // so the second delete leaves only 晚风二, on screen and as the one songPlay row.
        tap(list.getChildAt(0).findViewById(R.id.iv_delete));
        settle();
        // layOut runs again after each delete so that getChildAt reflects the rows that remain.
        layOut(list);
        tap(list.getChildAt(1).findViewById(R.id.iv_delete)); // the last row left
        settle();
        layOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("晚风二", text(list.getChildAt(0), R.id.tv_music_name));
        assertEquals(1, server.store().table("songPlay").count(Table.eq("userId", me.getIntValue("t_id"))));
    }

    /** Searches for the text and opens the player on the first song found. */
    private static MusicPlayingActivity playFirstFound(MusicSearchActivity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.search_et)).setText(text);
        tap(search.findViewById(R.id.search_tv));
        settle();
        RecyclerView results = search.findViewById(R.id.content_rv);
        // Without a layout pass the results would have no child to tap.
        layOut(results);
        tap(results.getChildAt(0));
        MusicPlayingActivity player = next(search, MusicPlayingActivity.class);
        settle();
        return player;
    }

    private static void song(AppServer server, JSONObject dj, JSONObject type, String name, int gold) {
        // The URL is built from the name, so 夜色漫步 gives .../files/夜色漫步.mp3, the address the
        // download test expects; the type comes from type's t_id, which is absent on a type object
        // that was never stored.
        server.store().table("song").add(row("t_song_name", name, "t_userId", dj.getIntValue("t_id"), "t_song_type", type.getString("t_id"),
                "t_song_url", "http://app.example:8080/chat_app/files/" + name + ".mp3", "gold", gold));
    }

    /** The texts a row shows, in order. */
    private static java.util.List<String> texts(View view, java.util.List<String> out) {
        // TextViews, EditText and Button among them, add their text; ViewGroups are searched child
        // by child in order, so texts follow the view tree depth first; other views add nothing.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
