/*
 * Drives the album upload from the Mine page against an in-process AppServer. Two small PNG files
 * are written to the cache folder and listed as rows of the Pictures provider, which Robolectric
 * registers under the "media" authority, so the picture chooser lists exactly those two. The test
 * first completes with nothing ticked and expects only the please-choose toast. It then ticks both
 * rows, completes, and polls the server's album table until this user's rows appear. Finally it
 * checks the row count, the chooser closing and the Mine page's album strip.
 */
package com.torvania.miyou.account;

import static com.torvania.miyou.account.Screens.next;
import static com.torvania.miyou.account.Screens.settle;
import static com.torvania.miyou.account.Screens.tap;
import static com.torvania.miyou.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.fragment.replace.activity.AlbumChooseActivity;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.server.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Mine → upload → pictures: the phone's pictures are listed, the ticked ones are uploaded into my album and the album strip shows them. */
@RunWith(RobolectricTestRunner.class)
public class AlbumUploadTest {

    /** The phone's pictures as the media store lists them. */
    public static class Pictures extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test that fills it read and
         * write one cursor. The column order, id then file path, is the order each addRow array
         * must follow.
         */
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query gets the same cursor whatever the URI, projection, selection or sort
            // order, so the chooser sees exactly the rows the test added.
            return ROWS;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports PNG, which matches the files the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing writes to this provider in the test: insert returns null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void tickedPicturesAreUploadedIntoMyAlbum() throws Exception {
        AppServer server = AppServer.start();
        JSONObject me = Screens.savedLogin(server, "13900000151", "相册主");
        // The pictures live in a DCIM folder under the app's cache directory, and mkdirs creates
        // it first.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        folder.mkdirs();
        for (int i = 0; i < 2; i++) {
            File picture = new File(folder, "p" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A blank 40×30 bitmap compressed as PNG at quality 100 gives each file real image
                // bytes. The try-with-resources block closes the stream before the path goes into
                // the cursor.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Ids start at 1, so the loop for i = 0 and 1 adds the rows (1, p0.png) and (2,
            // p1.png).
            Pictures.ROWS.addRow(new Object[]{i + 1, picture.getPath()});
        }
        // Registering under "media", the authority MediaStore URIs use, routes the app's image
        // queries to Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // Storage and camera permissions are granted up front so the chooser's permission checks
        // pass.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        MainActivity main = MinePageTest.mine();
        tap(MinePageTest.page(main).findViewById(R.id.rl_album));
        // The album tap shows a dialog, and its picture option leads on to the chooser.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture));
        AlbumChooseActivity choose = next(main, AlbumChooseActivity.class);
        RecyclerView pictures = choose.findViewById(R.id.recycler_content);
        // The list fills asynchronously, so the test polls until both provider rows are in the
        // adapter.
        waitFor("the phone's pictures", () -> pictures.getAdapter().getItemCount() == 2);
        // With nothing ticked, completing only shows please_choose_file; the chooser is not
        // expected to close yet.
        tap(choose.findViewById(R.id.ll_complete));
        assertEquals(choose.getString(R.string.please_choose_file), ShadowToast.getTextOfLatestToast());

        // RecyclerView has no children until it is laid out, so getChildAt(0) and getChildAt(1)
        // need this layout pass first.
        FollowTest.layout(pictures);
        tap(pictures.getChildAt(0).findViewById(R.id.iv_checked));
        tap(pictures.getChildAt(1).findViewById(R.id.iv_checked));
        tap(choose.findViewById(R.id.ll_complete));
        // The upload is asynchronous. Waiting for the first album row of this user, then settling,
        // lets the remaining row and the UI refresh finish.
        waitFor("the album row on the server", () -> server.store().table("album").first(Table.eq("userId", me.getIntValue("t_id"))) != null);
        settle();
        List<JSONObject> album = server.store().table("album").where(Table.eq("userId", me.getIntValue("t_id")));
        // The rows themselves are the failure message, so a wrong count shows what did arrive.
        assertEquals(album.toString(), 2, album.size());
        assertEquals(0, album.get(0).getIntValue("t_money"));
        assertTrue(choose.isFinishing());
        // The Mine page's album strip now lists both uploaded pictures.
        assertEquals(2, ((RecyclerView) MinePageTest.page(main).findViewById(R.id.album_rv)).getAdapter().getItemCount());
    }
}
