/*
 * Checks the Mine tab of MainActivity against a local AppServer. Profile fields, album rows and
 * posts that a test puts into the server's store show up on the page. The cover image is replaced
 * when a photo is picked from the album, and left alone when the camera is closed without one.
 * mine() launches on the Mine tab and page() finds the MineFragment's own view, because other tabs
 * reuse view ids; other tests in this package call both helpers. Results come back by handing
 * activity results to MainActivity through its Robolectric shadow. The test then checks the stored
 * user JSON and, for an upload, fetches the new cover URL over HTTP.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.launch;
import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.row;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.activity.UserNewSelfActiveActivity;
import com.torvania.miyou.fragment.MineFragment;
import com.torvania.miyou.server.AppServer;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** My page (the Mine tab): what the server holds about me, my album and photo posts; a new cover picked from the album. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @Test
    public void mineTabShowsMyProfileAlbumAndPostsAndOpensMyPosts() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000111", "小雪");
        me.put("t_autograph", "爱生活");
        me.put("t_city", "杭州市");
        // One album row for me, so the album strip below should count exactly one item.
        server.store().table("album").add(row("userId", me.getIntValue("t_id"), "t_addres_url", "http://app.example:8080/chat_app/files/p.png", "t_file_type", 0));
        // Two posts are stored: this one with a photo in dynamicFile, the next with text only. The
        // posts strip counts 1, so only the post with a photo is listed there.
        server.store().table("dynamic", "dynamicId").add(row("userId", me.getIntValue("t_id"), "dynamicContent", "有图",
                "dynamicFile", "[{\"fileType\":0,\"fileUrl\":\"http://app.example:8080/chat_app/files/d.png\"}]"));
        server.store().table("dynamic", "dynamicId").add(row("userId", me.getIntValue("t_id"), "dynamicContent", "只有字"));

        MainActivity main = mine();
        View page = page(main);
        assertEquals("小雪", text(page, R.id.nick_name_tv));
        // The age is not set in this test; it comes from the profile savedLogin created.
        assertEquals("25岁", text(page, R.id.age_tv));
        assertEquals("爱生活", text(page, R.id.sign_tv));
        assertEquals("杭州市", text(page, R.id.tv_address));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.album_rv)).getAdapter().getItemCount());
        RecyclerView posts = page.findViewById(R.id.rv_dynamic);
        assertEquals(1, posts.getAdapter().getItemCount());
        FollowTest.layout(posts);
        // Tapping a post in the strip opens my own posts screen, which next() then expects.
        tap(posts.getChildAt(0));
        next(main, UserNewSelfActiveActivity.class);
    }

    @Test
    public void coverPickedFromTheAlbumIsUploadedAndSaved() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000112", "小雨");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = mine();
        // Tapping the cover image opens a dialog with album and camera choices; album_tv is the
        // album one and shoot_tv, used in the next test, the camera.
        tap(page(main).findViewById(R.id.iv_top_bg));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.album_tv));
        Intent picker = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());

        File photo = File.createTempFile("cover", ".png");
        // Three known bytes, so the file served back can be compared byte for byte below.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Intent picked = new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Collections.singletonList(photo.getPath())));
        Shadows.shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picked);
        settle();
        String cover = me.getString("mainImg");
        assertNotNull(cover);
        // Fetching the stored cover URL shows the file itself reached the server and is served
        // again, not only that some URL was saved.
        okhttp3.Response served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(cover).build()).execute();
        assertArrayEquals(new byte[]{1, 2, 3}, served.body().bytes());
    }

    @Test
    public void cameraClosedWithoutAPhotoLeavesTheCoverAsItWas() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000113", "小雾");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = mine();
        tap(page(main).findViewById(R.id.iv_top_bg));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.shoot_tv));
        Intent camera = Shadows.shadowOf(main).getNextStartedActivity();

        // Closing the camera without a photo comes back as RESULT_CANCELED with an empty intent.
        Shadows.shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, new Intent());
        settle();
        // No upload happened, so mainImg is still absent from my stored profile.
        assertNull(me.getString("mainImg"));
        // The cancelled result must not close the main screen either.
        assertFalse(main.isFinishing());
    }

    /** Signed in, on the Mine tab. */
    static MainActivity mine() throws Exception {
        // R.id.fl_mine selects the Mine tab when launching MainActivity.
        return launch(R.id.fl_mine);
    }

    /** The Mine tab's own views (other tabs use some of the same ids). */
    static View page(MainActivity main) {
        // Searched by fragment type instead of calling findViewById on the activity, because an id
        // shared with another tab could match that tab's view first.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MineFragment) {
                return tab.getView();
            }
        }
        // Fails the calling test with a plain message when no MineFragment was ever added.
        throw new AssertionError("no Mine tab");
    }
}
