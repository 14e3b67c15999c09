/*
 * Opens another user's profile the way a signed-in user would, through the first row of the
 * following list via profileFromFollowing. Before that, each test follows that user with
 * FollowTest.follow and stores their album photos, gifts, posts or store visits in the local
 * AppServer. The helpers gift and photo add giftRecord and album rows keyed by the users' t_id.
 * Each test then lays out the profile's RecyclerViews to read album, gift, ranking and post rows,
 * or follows a row on to its own screen. The reward test works the gift dialog and the count
 * dialog and reads my stored gold to tell how many gifts were given.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.ActorVideoAlbumActivity;
import com.torvania.miyou.activity.CloseRankActivity;
import com.torvania.miyou.activity.GiftPackActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile, opened from my following list: album strip and album, received gifts, ranking, and the posts tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void profileShowsAlbumGiftsAndRanking() throws Exception {
        AppServer server = AppServer.start();
        JSONObject giver = Screens.savedLogin(server, "13900000101", "送礼人");
        JSONObject other = Screens.savedLogin(server, "13900000102", "星光");
        JSONObject me = Screens.savedLogin(server, "13900000103", "看客");
        FollowTest.follow(server, me, other);
        photo(server, other, "http://app.example:8080/chat_app/files/a.png");
        // Two gifts worth 20 gold from giver to other; the gift strip shows the count as x2.
        server.store().table("giftRecord").add(row("userId", giver.getIntValue("t_id"), "coverUserId", other.getIntValue("t_id"),
                "giftNum", 2, "gold", 20, "t_gift_still_url", "http://app.example:8080/chat_app/files/rose.png"));

        ActorUserInfosActivity profile = profileFromFollowing();
        RecyclerView album = profile.findViewById(R.id.rv_userinfo_photoalbum);
        FollowTest.layout(album);
        // The album section is visible because other has a photo stored.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ly_photoalbum).getVisibility());
        assertEquals(1, album.getAdapter().getItemCount());
        RecyclerView gifts = profile.findViewById(R.id.rv_userinfog_gift);
        FollowTest.layout(gifts);
        assertEquals("x2", text(gifts.getChildAt(0), R.id.btn_giftnum));
        RecyclerView ranks = profile.findViewById(R.id.rv_userinfo_rankinglist);
        // One giver, so the ranking strip has one row.
        assertEquals(1, ranks.getAdapter().getItemCount());
    }

    @Test
    public void albumStripOpensTheUsersAlbum() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000104", "月光");
        JSONObject me = Screens.savedLogin(server, "13900000105", "路人");
        FollowTest.follow(server, me, other);
        photo(server, other, "http://app.example:8080/chat_app/files/b.png");
        photo(server, other, "http://app.example:8080/chat_app/files/c.png");

        ActorUserInfosActivity profile = profileFromFollowing();
        RecyclerView strip = profile.findViewById(R.id.rv_userinfo_photoalbum);
        FollowTest.layout(strip);
        // Tapping a photo in the strip opens the user's full album.
        tap(strip.getChildAt(0).findViewById(R.id.content_fl));
        ActorVideoAlbumActivity album = next(profile, ActorVideoAlbumActivity.class);
        settle();
        RecyclerView photos = album.findViewById(R.id.content_rv);
        // Both stored photos are listed in the album.
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void tabsListTheUsersPostsAndStoreVisitsAndAPostCanBeLiked() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000106", "日光");
        JSONObject me = Screens.savedLogin(server, "13900000107", "过客");
        FollowTest.follow(server, me, other);
        // The post's id is kept for the like check below.
        JSONObject post = server.store().table("dynamic", "dynamicId").add(row("userId", other.getIntValue("t_id"), "dynamicContent", "今天去爬山"));
        server.store().table("explore", "exploreId").add(row("userId", other.getIntValue("t_id"), "content", "这家店不错"));

        ActorUserInfosActivity profile = profileFromFollowing();
        RecyclerView posts = profile.findViewById(R.id.rv_dynamic);
        FollowTest.layout(posts);
        assertEquals("今天去爬山", text(posts.getChildAt(0), R.id.tv_dynamicContent));
        tap(posts.getChildAt(0).findViewById(R.id.th_clicklike));
        settle();
        // A like writes a dynamicLike row linking my id to the post's id.
        assertNotNull(server.store().table("dynamicLike").first(Table.eq("userId", me.getIntValue("t_id"))
                .and(Table.eq("dynamicId", post.getIntValue("id")))));
        // Store visits sit in their own list on the same profile.
        RecyclerView visits = profile.findViewById(R.id.rv_agentshop);
        FollowTest.layout(visits);
        assertEquals("这家店不错", text(visits.getChildAt(0), R.id.tv_dynamicContent));
    }

    @Test
    public void rankingListsGiversByDiamondsAndTheGiftCabinetCountsEachGift() throws Exception {
        AppServer server = AppServer.start();
        JSONObject small = Screens.savedLogin(server, "13900000108", "小气");
        JSONObject big = Screens.savedLogin(server, "13900000109", "大方");
        JSONObject other = Screens.savedLogin(server, "13900000110", "收礼人");
        JSONObject me = Screens.savedLogin(server, "13900000111", "旁观");
        FollowTest.follow(server, me, other);
        // The rose row's id is what gift() records as giftId.
        JSONObject rose = server.store().table("gift", "t_gift_id").add(row("t_gift_name", "玫瑰", "t_gift_gold", 10));
        gift(server, small, other, rose, 1);
        gift(server, big, other, rose, 2);
        // big gives 2 then 3 roses, 20 + 30 = 50 gold, and small 1 rose for 10, so big ranks first
        // with 亲密度 50 and small second. The cabinet adds 1 + 2 + 3 into 6 roses.
        gift(server, big, other, rose, 3);

        ActorUserInfosActivity profile = profileFromFollowing();
        // rl_rankmore opens the full ranking screen.
        tap(profile.findViewById(R.id.rl_rankmore));
        CloseRankActivity rank = next(profile, CloseRankActivity.class);
        settle();
        assertEquals("loaded: the spinner is gone", View.GONE, rank.findViewById(R.id.load_pb).getVisibility());
        assertEquals("大方", text(rank, R.id.tv_rank_one_name));
        assertEquals("亲密度：50", text(rank, R.id.tv_rank_one_num));
        assertEquals("小气", text(rank, R.id.tv_rank_two_name));
        tap(rank.findViewById(R.id.iv_rank_one_head));
        // Tapping the top giver's head starts an activity carrying big's t_id as actor_id.
        assertEquals(big.getIntValue("t_id"), org.robolectric.Shadows.shadowOf(rank).getNextStartedActivity().getIntExtra("actor_id", 0));

        // rl_moregift opens the gift cabinet.
        tap(profile.findViewById(R.id.rl_moregift));
        GiftPackActivity cabinet = next(profile, GiftPackActivity.class);
        settle();
        RecyclerView gifts = cabinet.findViewById(R.id.content_rv);
        FollowTest.layout(gifts);
        // All three gifts are the same rose, so they fold into one cabinet row.
        assertEquals(1, gifts.getAdapter().getItemCount());
        assertEquals("玫瑰", text(gifts.getChildAt(0), R.id.name_tv));
        // The row's count text holds the total of 6.
        assertTrue(text(gifts.getChildAt(0), R.id.number_tv).contains("6"));
    }

    /**
     * gold is 10 per gift whatever the gift row's price says, so a count of 3 records 30 gold.
     */
    private static void gift(AppServer server, JSONObject from, JSONObject to, JSONObject gift, int count) {
        server.store().table("giftRecord").add(row("userId", from.getIntValue("t_id"), "coverUserId", to.getIntValue("t_id"),
                "giftId", gift.getIntValue("id"), "giftNum", count, "gold", 10 * count, "t_gift_name", gift.getString("t_gift_name")));
    }

    /**
     * Adds one album row for owner; calling it twice gives the album two photos.
     */
    private static void photo(AppServer server, JSONObject owner, String url) {
        server.store().table("album").add(row("userId", owner.getIntValue("t_id"), "t_addres_url", url, "t_file_type", 0));
    }

    /** Signed in: Mine tab, "关注", the first row: that user's profile with its answers shown. */
    /**
     * Rewarding a post: a count picked and then cancelled is not what the next give sends (the count starts at one
     * again), and a typed count too large for a number gives nothing.
     */
    @Test
    public void rewardingAPostGivesTheCountShown() throws Exception {
        AppServer server = AppServer.start();
        JSONObject other = Screens.savedLogin(server, "13900000112", "晚霞");
        JSONObject me = Screens.savedLogin(server, "13900000113", "赏客");
        FollowTest.follow(server, me, other);
        server.store().table("dynamic", "dynamicId").add(row("userId", other.getIntValue("t_id"), "dynamicContent", "今天的晚霞"));
        server.store().table("gift", "t_gift_id").add(row("t_gift_name", "玫瑰", "t_gift_gold", 1));
        me.put("gold", 1000);

        ActorUserInfosActivity profile = profileFromFollowing();
        RecyclerView posts = profile.findViewById(R.id.rv_dynamic);
        FollowTest.layout(posts);
        tap(posts.getChildAt(0).findViewById(R.id.iv_reward));
        settle();
        RecyclerView pages = ShadowDialog.getLatestDialog().findViewById(R.id.gift_rv);
        // shownAt picks the first page of the gift pager and then the first gift on it; tapping
        // its content_rl selects that gift.
        tap(Screens.shownAt(Screens.shownAt(pages, 0).findViewById(R.id.content_rv), 0).findViewById(R.id.content_rl));
        // gold_tv opens the count dialog for the selected gift.
        tap(Screens.shownAt(Screens.shownAt(pages, 0).findViewById(R.id.content_rv), 0).findViewById(R.id.gold_tv));
        Dialog count = ShadowDialog.getLatestDialog();
        tap(count.findViewById(R.id.tv_num4)); // 520
        // 520 is picked and then cancelled, so the next dialog should show a count of one again.
        tap(count.findViewById(R.id.tv_cancel));
        tap(Screens.shownAt(Screens.shownAt(pages, 0).findViewById(R.id.content_rv), 0).findViewById(R.id.gold_tv));
        // tv_give in the reopened dialog sends the gift with the count it shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give));
        settle();
        assertEquals("one rose given", 999, me.getIntValue("gold"));

        // Laid out again so the post's reward button can be reached after the dialogs.
        FollowTest.layout(posts);
        tap(posts.getChildAt(0).findViewById(R.id.iv_reward));
        settle();
        pages = ShadowDialog.getLatestDialog().findViewById(R.id.gift_rv);
        tap(Screens.shownAt(Screens.shownAt(pages, 0).findViewById(R.id.content_rv), 0).findViewById(R.id.content_rl));
        tap(Screens.shownAt(Screens.shownAt(pages, 0).findViewById(R.id.content_rv), 0).findViewById(R.id.gold_tv));
        count = ShadowDialog.getLatestDialog();
        // tv_num7 is the entry whose count is typed into et_num7. The count typed is ten billion,
        // above the largest int, 2,147,483,647, and far past the balance of 999.
        tap(count.findViewById(R.id.tv_num7));
        ((android.widget.EditText) count.findViewById(R.id.et_num7)).setText("10000000000");
        tap(count.findViewById(R.id.tv_give));
        settle();
        assertEquals("a count past any balance gives nothing", 999, me.getIntValue("gold"));
    }

    static ActorUserInfosActivity profileFromFollowing() throws Exception {
        // openFollowing lands on my following list, whose first row is the user the calling test
        // followed.
        com.torvania.miyou.activity.FollowActivity follows = FollowTest.openFollowing();
        RecyclerView rows = follows.findViewById(R.id.content_rv);
        // cv_jumpuserdeatil is the part of the row that leads to the profile.
        tap(rows.getChildAt(0).findViewById(R.id.cv_jumpuserdeatil));
        ActorUserInfosActivity profile = next(follows, ActorUserInfosActivity.class);
        settle();
        return profile;
    }
}
