/*
 * Checks a club's photo album. The club's info page opens GroupAlbumActivity, and the add button
 * opens GroupAlbumPostActivity, where the owner picks a photo and uploads it to the "roomFile"
 * table. A fresh GroupAlbumActivity built from the same intent then lists the photo under its
 * first day. A second test stops the server during an upload to check that the loading dialog
 * closes and a failure toast shows. A third removes the room before the info page loads and checks
 * that the album, video and member entries then open nothing.
 */
package com.torvania.miyou.mask;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.account.Screens;
import com.torvania.miyou.bean.GroupAlbumBean;
import com.torvania.miyou.fragment.replace.activity.GroupAlbumActivity;
import com.torvania.miyou.fragment.replace.activity.GroupAlbumPostActivity;
import com.torvania.miyou.fragment.replace.activity.GroupChatToInfoActivity;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The owner opens the club's photo album from its info page (as the club lists open it), uploads a photo, and the album shows it under today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GroupAlbumTest {

    @Test
    public void ownerUploadsAPhotoAndTheAlbumShowsIt() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000161", "老孙", 1, true);
        String roomNo = Club.club(server, owner, "登山队");
        // Stores a location for the user before any club screen is built.
        UserPrefs.saveCodeLocation(RuntimeEnvironment.getApplication(), "30.25", "120.16");

        GroupChatToInfoActivity club = Robolectric.buildActivity(GroupChatToInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupChatToInfoActivity.class).putExtra("group_id", roomNo).putExtra(GroupChatToInfoActivity.PARAM_GROUP_TYPE_CHAT, "5")).setup().get();
        settle();
        tap(club.findViewById(R.id.tv_group_album));
        GroupAlbumActivity album = next(club, GroupAlbumActivity.class);
        settle();

        tap(album.findViewById(R.id.iv_add_grouppic));
        GroupAlbumPostActivity post = next(album, GroupAlbumPostActivity.class);
        RecyclerView grid = post.findViewById(R.id.content_rv);
        waitFor("the add tile shows", () -> grid.findViewHolderForAdapterPosition(0) != null);
        // The first tap on the add tile, with storage not yet granted, only requests the
        // permission, as the assertion checks.
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_fl));
        assertArrayEquals("picking asks for the storage permission", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Shadows.shadowOf(post).getLastRequestedPermission().requestedPermissions);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the permission granted, the same tap opens the picker.
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_fl));
        Screens.pickPhoto(post);
        // Two items: the add tile and the picked photo.
        waitFor("the photo is in the grid", () -> grid.getAdapter().getItemCount() == 2);
        tap(post.findViewById(R.id.btn_upload));
        settle();
        assertEquals("one photo kept for the club", 1, server.store().table("roomFile").where(Table.eq("roomNo", roomNo)).size());

        // A new album activity is built from the same intent so it loads the album again, now with
        // the upload.
        GroupAlbumActivity shown = Robolectric.buildActivity(GroupAlbumActivity.class, album.getIntent()).setup().get();
        settle();
        BaseQuickAdapter days = (BaseQuickAdapter) ((RecyclerView) shown.findViewById(R.id.content_rv)).getAdapter();
        waitFor("the album shows a day", () -> !days.getData().isEmpty());
        // The first day in the list holds exactly the one uploaded photo.
        assertEquals("today's photo", 1, ((GroupAlbumBean) days.getItem(0)).fileList.size());
    }

    @Test
    public void aFailedPhotoUploadEndsTheLoadingAndSaysSo() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000168", "老吴", 1, true);
        String roomNo = Club.club(server, owner, "断网队");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        GroupAlbumPostActivity post = Robolectric.buildActivity(GroupAlbumPostActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupAlbumPostActivity.class).putExtra("roomid", roomNo)).setup().get();
        RecyclerView grid = post.findViewById(R.id.content_rv);
        waitFor("the add tile shows", () -> grid.findViewHolderForAdapterPosition(0) != null);
        tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_fl));
        Screens.pickPhoto(post);
        waitFor("the photo is in the grid", () -> grid.getAdapter().getItemCount() == 2);
        // Stopping the server makes the upload fail; the finally block starts it again even if an
        // assertion fails.
        AppServer.stop(); // the network is gone
        try {
            tap(post.findViewById(R.id.btn_upload));
            waitFor("the failure", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
            settle();
            // The loading dialog is closed and the post screen stays open after the failed upload.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(post.isFinishing());
        } finally {
            AppServer.start();
        }
    }

    @Test
    public void theAlbumOfAClubWhoseInfoDidNotLoadOpensNothing() throws Exception {
        AppServer server = AppServer.start();
        JSONObject owner = Club.user(server, "13900000167", "老周", 1, true);
        String roomNo = Club.club(server, owner, "散了的队");
        // The room row is removed after the club was created, so loading the info page finds no
        // room.
        server.store().table("room").removeWhere(r -> roomNo.equals(r.getString("roomNo"))); // dissolved meanwhile

        GroupChatToInfoActivity club = Robolectric.buildActivity(GroupChatToInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupChatToInfoActivity.class).putExtra("group_id", roomNo).putExtra(GroupChatToInfoActivity.PARAM_GROUP_TYPE_CHAT, "5")).setup().get();
        settle();
        // Album, video and member entries are all tapped; none may start an activity while the
        // club's details are missing.
        tap(club.findViewById(R.id.tv_group_album));
        tap(club.findViewById(R.id.tv_group_video));
        tap(club.findViewById(R.id.tv_group_num));
        assertEquals("nothing opens without the club's details", null, Shadows.shadowOf(club).getNextStartedActivity());
    }
}
